import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the MIDlet: shows the logo splash first, which leads to the blood splash and then
 * to menuScreen.
 */
public class PenguinMidlet
        extends MIDlet
{
    Display        display      = null;
    MainCanvas     menuScreen   = null;
    HuntCanvas     scoreScreen  = null;
    PlayCanvas     helpScreen   = null;
    LogoSplashCanvas splashScreen = null;
    Thread         gameThread   = null;

    /**
     * Constructs PenguinMidlet object.
     */
    public PenguinMidlet()
    {
        super();
        display     = Display.getDisplay(this);
        menuScreen  = new MainCanvas(display,this);
        splashScreen = new LogoSplashCanvas(display,this);
    }

    public void startApp()
    {
        // The splash screen is shown before its thread starts, so the two-second wait is spent
        // with the logo on screen.
        display.setCurrent(splashScreen);
        gameThread = new Thread(splashScreen);
        gameThread.start();
    }

    /**
     * @see javax.microedition.midlet.MIDlet#pauseApp()
     */
    public void pauseApp()
    {
    }

    public void initHelpScreen()
    {
      display     = Display.getDisplay(this);
      // This method fills scoreScreen with a HuntCanvas, and initScoreScreen fills helpScreen;
      // each show method needs its matching init call first.
      scoreScreen = new HuntCanvas(display,this);
    }

    public void initScoreScreen()
    {
      display     = Display.getDisplay(this);
      helpScreen  = new PlayCanvas(display,this);
    }

    public void showScoreScreen()
    {
       // Throws NullPointerException unless initHelpScreen has run before this.
       scoreScreen.releaseImages();
    }

     public void showHelpScreen()
    {
        helpScreen.releaseImages();
    }

   /**
     * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
     *
     * @param unconditional boolean unconditional
     */
    public void destroyApp(boolean unconditional)
    {
    }
}
