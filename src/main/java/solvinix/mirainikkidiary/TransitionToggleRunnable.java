package solvinix.mirainikkidiary;

final class TransitionToggleRunnable implements Runnable {

    private TransitionTimerTask task;

    TransitionToggleRunnable(TransitionTimerTask task) {
        this.task = task;
    } //end constructor

    @Override
    public final void run() {
        // Alternates direction every tick, 500 ms each way; notifyBlinkOn records which end the
        // drawable was sent to.
        if (!task.owner.notifyBlinkOn) {
            task.drawable.startTransition(500);
        } else {
            task.drawable.reverseTransition(500);
        }
        task.owner.notifyBlinkOn = !task.owner.notifyBlinkOn;
    }
}
