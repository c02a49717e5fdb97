package solvinix.mirainikkidiary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Chat pane fragment. setRetainInstance keeps this instance across activity recreation, so
 * rootView and the fields outlive a rotation.
 */
public class FragmentChat extends Fragment
{
   private View rootView;							//Layout XML root.
   boolean chatActive = true;					//Whether chat is active, used to insert messages.
   
	LinearLayout messagesLayout; //Linear layout holding the text messages
	RelativeLayout writeLayout;  //Layout with the EditText for writing, and the submit button
	ScrollView messagesScroll;   //Scroll view holding the messages.
	EditText messageInput;	//EditText used to write the messages
	LobbyTabs lobbyTabs = null; //Reference to the parent activity
	
	private ImageButton sendButton;
	private KeyboardHideLayoutListener layoutListener;
	
	//Sends the typed text unless it is blank, then clears the input.
	static void sendTypedMessage(FragmentChat chat)
	{
		// matches() tests the whole string, so empty or whitespace-only input sends nothing. The
		// field is cleared either way.
		if (!chat.messageInput.getText().toString().matches("\\s*"))
		{
			LobbyTabs activity = (LobbyTabs) chat.getActivity();
			String text = chat.messageInput.getText().toString();
			// The typed text goes out unchanged, prefixed with "PGCCH".
			activity.networkClient.sendMessage("PGCCH" + text);
		}
		chat.messageInput.setText("");
	}
	
	public FragmentChat()
	{ 
		setRetainInstance(true);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		//if the rootView is null, then we set it equal to the inflated layout
		if(rootView == null)
		{
			// Inflated only once. Because the instance is retained, later calls return the same
			// view tree.
			rootView = inflater.inflate(R.layout.layout_chat, container, false);
		}
		
		return rootView;
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		//Variables
		messagesLayout = getView().findViewById(R.id.layout_mensajes);
		writeLayout = getView().findViewById(R.id.layout_escritura);
		messageInput = getView().findViewById(R.id.editText1);
		// Input starts disabled until setInputEnabled or the pane opening turns it on.
		messageInput.setEnabled(false);
		messagesScroll = getView().findViewById(R.id.scrollMessages);
		sendButton = getView().findViewById(R.id.buttonSend);
		// LobbyAct hosts this pane too but has no chat connection, so only LobbyTabs wires the
		// listeners below.
		if (!(getActivity() instanceof LobbyTabs)) return;
		lobbyTabs = ((LobbyTabs)getActivity());
		
		//Listeners
		messageInput.setOnEditorActionListener(new ChatEditorActionListener(this));
		
		//CHAT BUTTONS
		sendButton.setOnClickListener
		(new ChatSendClickListener(this));
		
		//HOOK TEXT INPUT FOR CLICK EVENT
		EditText chatToggle = rootView.findViewById(R.id.editText1);
		chatToggle.setOnClickListener(new ChatInputClickListener(this));
		
		ScrollView scrollView = rootView.findViewById(R.id.scrollMessages);
		
		// The retained view tree keeps the listener, so a recreated activity adds none.
		if (layoutListener == null)
			scrollView.addOnLayoutChangeListener(layoutListener = new KeyboardHideLayoutListener(this));
	}
	
	public final void appendMessage(final String msg)
	{
		// Messages are dropped while chat is inactive or the fragment is detached, which keeps
		// getActivity below non-null.
		if (chatActive && isAdded())
		{
			lobbyTabs.soundPlayer.playSound(5, 1, 1, 0,1);
			
			getActivity().runOnUiThread(new ChatBubbleRunnable(this,msg));
		}
	}
	
	public final void setInputEnabled(boolean enabled)
	{
		// Can be called before onActivityCreated has bound the view.
		if (messageInput != null)
		{
			messageInput.setEnabled(enabled);
		}
	}
}
