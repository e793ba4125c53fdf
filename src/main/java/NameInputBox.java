/*
 * Text box that asks for a name of up to 20 characters of any kind. Pressing Ok copies the text
 * into name and sets confirmed. It is its own command listener, so other code learns of the input
 * by checking confirmed and then reading name.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class NameInputBox extends TextBox implements CommandListener
{
    String            name       =null;
    Command           okCommand  =new Command("Ok",Command.SCREEN,1);
    boolean           confirmed  =false;

    public NameInputBox()
    {
        super("Input your name:",null,20,TextField.ANY);
        this.addCommand(okCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command==okCommand)
        {
            name=this.getString();
            confirmed=true;
        }
    }
}
