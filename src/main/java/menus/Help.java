/*
 * Shows the help screen full screen with the title bar hidden and the screen kept on. It fills
 * three text views from the help layout with HTML built in code: a guide to aiming and shooting,
 * an operation heading, and three numbered game rules. Html.fromHtml turns the h3 and p tags into
 * styled text before each view receives it.
 */
package menus;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ha.gapps.game.pool4a.R;

public class Help extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** hides the title bar **/
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	/** making fullscreen and keeping the screen on **/
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
    			| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN
    			| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
        setContentView(R.layout.help);
        TextView txtHowPlay = (TextView) findViewById(R.id.txtHowPlay);
        
        /* Cach thuc hien tro choi */
        String htmlHowPlay = "<h3>Guideline for playing the game</h3>";        
        // Each sentence is appended as its own paragraph tag, so it shows as a separate block
        // under the heading.
        htmlHowPlay = htmlHowPlay + "<p>Firstly, choose the target of billiard cane. Basing on the instruction ray we can exactly now the ball direction</p>";        
        htmlHowPlay = htmlHowPlay + "<p>After selecting the suitable position, press the button shot. It shows us the cane force. The position can help to calculate the nesseary force to shoot balls</p>";
        txtHowPlay.setText(Html.fromHtml(htmlHowPlay));
        
        TextView txtOperation = (TextView) findViewById(R.id.txtOperation);
        String htmlOperation = "<h3>Operation</h3>";
        // Only a heading is set here, with no body text after it.
        txtOperation.setText(Html.fromHtml(htmlOperation));
        
        // 9 ball rules
        TextView txtHelp = (TextView) findViewById(R.id.txtHelp);
        /* rules of game is below */
        String htmlHelp = "<h3>RULES</h3>";
        // The three rules are appended in order, so the numbers in the text match their order on
        // screen.
        htmlHelp = htmlHelp + "<p>1. When you shoot you must hit the lowest numbered on the table before hitting any other ball. This ball is called the target ball.</p>";
        htmlHelp = htmlHelp + "<p>2. If you or your opponent sinks the cue ball or you fail to meet rule 1 then you have scrateched and the other player can place the cue ball any where on the table. This is called ball-in-hand.</p>";
        htmlHelp = htmlHelp + "<p>3. A player has won if the player sinks the 9 Ball without breaking any rules. If the player sinks the 9 Ball without hitting the target ball first then the opponent is the winner.</p>";
        
        // The rules text is set only after all three paragraphs are joined into one string.
        txtHelp.setText(Html.fromHtml(htmlHelp));
        
    }
}
