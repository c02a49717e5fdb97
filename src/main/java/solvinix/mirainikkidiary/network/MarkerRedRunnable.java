/*
 * Runs on the UI thread to turn the task's marker red when its reset timer fires.
 */
package solvinix.mirainikkidiary.network;

final class MarkerRedRunnable implements Runnable
{
    private MarkerResetTask task;

    MarkerRedRunnable(MarkerResetTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        System.out.println("DBG - DIBUJANDO DE ROJO");
        task.mapMarker.setColorState(MarkerState.COLOR_RED);
    }
}
