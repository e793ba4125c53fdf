/*
 * Checks the start and the main menu. Phone.start runs once per JVM, and its watcher records every
 * screen from then on. So indexes 0 to 2 hold the two splashes and the menu whichever test ran
 * first, with the times the watcher first saw each one. The second test checks the main menu's
 * three rows and their wrapping. It then opens the Hunt submenu and leaves it, and quits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** The start through both splashes, and the main menu. */
public class StartTest
{
    @Test
    public void startShowsLogoThenBloodSplashThenMainMenu() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        assertTrue(Phone.screens.get(0) instanceof LogoSplashCanvas);
        assertTrue(Phone.screens.get(1) instanceof BloodSplashCanvas);
        assertEquals(midlet.menuScreen, Phone.screens.get(2));
        // Each splash stays about two seconds.
        assertTrue(Phone.shownAt.get(1) - Phone.shownAt.get(0) >= 1800);
        assertTrue(Phone.shownAt.get(2) - Phone.shownAt.get(1) >= 1800);
    }

    @Test
    public void mainMenuWrapsOpensTheSubmenuAndQuits() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = midlet.menuScreen;
        Phone.key(Phone.UP);
        // The main menu has three rows, 0 to 2, so Up from row 0 wraps to 2 and Down from 2 wraps
        // to 0.
        assertEquals("Up wraps to Quit", 2, menu.mainCursor);
        Phone.key(Phone.DOWN);
        assertEquals("Down wraps to Siberian Hunt", 0, menu.mainCursor);
        // '2' and '8' act as Up and Down: 0 goes to 2, then 2 goes back to 0.
        Phone.key('2');
        assertEquals(2, menu.mainCursor);
        Phone.key('8');
        assertEquals(0, menu.mainCursor);

        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.inSubmenu && menu.modeSelected[0] && !menu.onMainMenu);
        assertTrue(midlet.huntScreen != null);
        // Row 5 is Back to Menu, since no game is kept and the submenu has six rows.
        Phone.row(5);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue("Back to Menu", menu.onMainMenu);

        // Two Downs take the cursor from row 0 to row 2, Quit.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        // Quit ends the MIDlet, so its screen handles no more keys: the emulator's launcher takes
        // its place.
        Phone.display.keyPressed(Phone.SOFT_LEFT);
        Phone.await("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
