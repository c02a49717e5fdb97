package solvinix.mirainikkidiary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Support for adding a security question and answer to be used to help retrieve passwords.
 */
public class PassForgotAct extends Activity {
	private Button validateButton;
	private Button makeSecurityButton;
	private TextView questionText;
	private RelativeLayout hasQuestionLayout;
	private RelativeLayout hasNoQuestionLayout;
    EditText answerInput;
    EditText newQuestionInput;
    EditText newAnswerInput;
    Context context;
	
	private String savedQuestion = "";
	String savedAnswer = "";
	
	/**
	 * Removes the password protection and goes back to the intro screen.
	 */
	static void resetPassword(PassForgotAct act, PreferencesStore preferences) {
		preferences.setNoPass(true);
		Toast.makeText(act.context, "Password reset done. You diary is unprotected now.", Toast.LENGTH_LONG).show();
		act.answerInput.setText("");
		act.newQuestionInput.setText("");
		act.newAnswerInput.setText("");
		try {
			act.startActivity(new Intent(act.context, Intro.class));
		} catch (OutOfMemoryError e) {
			act.finish();
		}
	}
	
	/**
	 * After a right answer the password protection is removed and the intro screen opens again;
	 * after a newly saved question (none was saved before) the screen closes, the password kept.
	 */
	final void completeSecurityStep(PreferencesStore preferences) {
		if (savedQuestion.isEmpty()) finish();
		else resetPassword(this, preferences);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_recovery);
		// Context
		context = this;
		// Get references
		validateButton = findViewById(R.id.buttonValidate);
		makeSecurityButton = findViewById(R.id.buttonMakeSecurity);
		hasQuestionLayout = findViewById(R.id.hasQuestionLayout);
		hasNoQuestionLayout = findViewById(R.id.hasNoQuestionLayout);
	    answerInput = findViewById(R.id.editText1);
	    newQuestionInput = findViewById(R.id.editText2);
	    newAnswerInput = findViewById(R.id.editText3);
		questionText = findViewById(R.id.textView4);
		// Load question from preferences
		PreferencesStore preferences = new PreferencesStore(context);
		savedQuestion = preferences.getSecurityQuestion();
		// A missing answer reads as an empty string.
		savedAnswer = preferences.prefs.getString("st_security_answer_question", "");
		// Update UI and bind functions
		if(savedQuestion.isEmpty()){
			hasQuestionLayout.setVisibility(View.GONE);
			hasNoQuestionLayout.setVisibility(View.VISIBLE);
		}else{
			hasQuestionLayout.setVisibility(View.VISIBLE);
			hasNoQuestionLayout.setVisibility(View.GONE);
			questionText.setText(preferences.getSecurityQuestion());
      	}
		// Both listeners share this one PreferencesStore instance.
		validateButton.setOnClickListener(new PassCheckClickListener(this, preferences));
		makeSecurityButton.setOnClickListener(new SaveSecurityQuestionListener(this, preferences));
	}
	
	/**
	 * Defines behavior when back button is pressed.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}
}
