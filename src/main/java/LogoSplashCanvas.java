/*
 * Shows the first splash screen, a logo centred on white, and then hands off to the blood splash.
 * Unlike the blood splash, the constructor starts no thread, so the caller must run this object on
 * a thread for the hand-off to happen. After two seconds run drops the logo, makes the display
 * show a new BloodSplashCanvas and starts a thread on it.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class LogoSplashCanvas extends FullCanvas implements Runnable
{
   Display display      =null;
   MIDlet  midlet       =null;

   int     width        =0;
   int     height       =0;

   Image   image        =null;

   public LogoSplashCanvas(Display p_display,MIDlet p_midlet)
   {
      super();
      display  =p_display;
      midlet   =p_midlet;

      width    =this.getWidth();
      height   =this.getHeight();

      try
      {
         image = Image.createImage("/icons/bbmf.png");
      }
      catch(Exception e)
      {
 
      }

   }

   public void paint(Graphics g)
   {
      g.setColor(0xffffff);
      g.fillRect(0,0,width,height);
      if (image!=null)
         g.drawImage(image,width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);

   }

   public void run()
   {
       try
       {
            Thread.sleep(2000);
            // Clearing the logo and collecting garbage before the next canvas loads its own image
            // keeps both pictures from being held in memory at once.
            image=null;
            System.gc();
            BloodSplashCanvas bsc=new BloodSplashCanvas(display,midlet);
            display.setCurrent(bsc);
           
            Thread t = new Thread(bsc);
            t.start();

       }
       catch(Exception e)
       {
       }


   }

}
