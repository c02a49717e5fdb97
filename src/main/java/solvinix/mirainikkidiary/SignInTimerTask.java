/*
 * On each Timer tick, starts the lobby's sign-in through the static LobbyAct.startSignIn, passing
 * the lobby given at construction.
 */
package solvinix.mirainikkidiary;

import java.util.TimerTask;

final class SignInTimerTask extends TimerTask 
{
	private LobbyAct lobbyAct;
	
	SignInTimerTask(final LobbyAct lobbyAct)
	{
		this.lobbyAct = lobbyAct;
	}
	
	@Override
	public final void run() 
	{
		// Exceptions are swallowed so one failure does not end the Timer thread.
		try
		{
			LobbyAct.startSignIn(lobbyAct);
		}
		catch(Exception e) {}
	}
}
