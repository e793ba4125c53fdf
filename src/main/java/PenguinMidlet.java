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
    HuntCanvas     huntScreen   = null;
    PlayCanvas     playScreen   = null;
    LogoSplashCanvas splashScreen = null;
    Thread         splashThread = null;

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
        splashThread = new Thread(splashScreen);
        splashThread.start();
    }

    /**
     * @see javax.microedition.midlet.MIDlet#pauseApp()
     */
    public void pauseApp()
    {
    }

    public void initHuntScreen()
    {
      display     = Display.getDisplay(this);
      // This method fills huntScreen and initPlayScreen fills playScreen; each release method
      // needs its matching init call first.
      huntScreen = new HuntCanvas(display,this);
    }

    public void initPlayScreen()
    {
      display     = Display.getDisplay(this);
      playScreen  = new PlayCanvas(display,this);
    }

    public void releaseHuntImages()
    {
       // Throws NullPointerException unless initHuntScreen has run before this.
       huntScreen.releaseImages();
    }

     public void releasePlayImages()
    {
        playScreen.releaseImages();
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
