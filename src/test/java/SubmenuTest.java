import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * For each game: the submenu rows, Setup and its sound switch, Game Info, Key Info, Hi-Score,
 * Back to Menu, and "return menu" on the game-over menu.
 */
public class SubmenuTest
{
    @Test
    public void huntSubmenuAndOverlays() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(0);
        HuntCanvas hunt = midlet.huntScreen;
        checkRowsWithoutContinue(menu);

        // Setup is row 1 while Continue Game is absent; 5 turns the sound off.
        Phone.row(1);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showSetup);
        // '5' toggles the sound: huntSound 1 is off, 0 is on.
        Phone.key('5');
        assertEquals(1, menu.huntSound);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!menu.showSetup && menu.inSubmenu);
        // soundsWhileHit starts a new game itself, from the submenu.
        assertEquals("the sound is off", 0, soundsWhileHit(hunt));
        Phone.endGame(0);
        // "return menu" (the third row of the game-over menu) goes back to the submenu.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT_LEFT);
        assertBackOnSubmenu(menu);

        Phone.row(1);
        Phone.key(Phone.SOFT_LEFT);
        Phone.key('5');
        assertEquals(0, menu.huntSound);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue("the sound is on", soundsWhileHit(hunt) > 0);
        Phone.endGame(0);
        // The right soft key on the game-over menu also returns to the submenu.
        Phone.key(Phone.SOFT_RIGHT);
        assertBackOnSubmenu(menu);

        // Game Info: seven pages, wrapping both ways.
        Phone.row(2);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showHelp);
        assertEquals(0, menu.helpPage);
        // Up from page 0 wraps to the last page, 6.
        Phone.key(Phone.UP);
        assertEquals(6, menu.helpPage);
        Phone.key(Phone.DOWN);
        assertEquals(0, menu.helpPage);
        // '8' turns pages as Down does.
        Phone.key('8');
        assertEquals(1, menu.helpPage);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!menu.showHelp && menu.inSubmenu);

        checkKeyInfoHiScoreAndBack(menu, 1);
    }

    @Test
    public void escapadeSubmenuAndOverlays() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(1);
        PlayCanvas play = midlet.playScreen;
        checkRowsWithoutContinue(menu);

        Phone.row(1);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showSetup);
        Phone.key('5');
        assertEquals(1, menu.dolphinSound);
        Phone.key(Phone.SOFT_RIGHT);
        // The mark is taken after Setup, so only this game's output is searched.
        int mark = Phone.out.length();
        Phone.newGame();
        Phone.endGame(0);
        // "Sound:" is what the Sound class prints for each play.
        assertFalse("the sound is off", Phone.printed(mark, "Sound:"));
        // Two Downs reach row 2, "return menu".
        Phone.key('8');
        Phone.key('8');
        Phone.key(Phone.SOFT_LEFT);
        assertBackOnSubmenu(menu);

        Phone.row(1);
        Phone.key(Phone.SOFT_LEFT);
        Phone.key('5');
        assertEquals(0, menu.dolphinSound);
        Phone.key(Phone.SOFT_RIGHT);
        mark = Phone.out.length();
        Phone.newGame();
        Phone.endGame(0);
        assertTrue(Phone.printed(mark, "Sound:"));
        Phone.key(Phone.SOFT_RIGHT);
        assertBackOnSubmenu(menu);

        // Game Info: three pages, wrapping both ways.
        Phone.row(2);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showHelp);
        // Pages 0, 1, 2 and then a wrap to 0. '2' below wraps Up back to 2.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        assertEquals(2, menu.helpPage);
        Phone.key(Phone.DOWN);
        assertEquals(0, menu.helpPage);
        Phone.key('2');
        assertEquals(2, menu.helpPage);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!menu.showHelp && menu.inSubmenu);

        checkKeyInfoHiScoreAndBack(menu, 2);
    }

    /** Without Continue Game the submenu has six rows: Up from New Game wraps to Back to Menu. */
    static void checkRowsWithoutContinue(MainCanvas menu) throws Exception
    {
        assertEquals(0, menu.subCursor);
        Phone.key(Phone.UP);
        assertEquals(5, menu.subCursor);
        Phone.key(Phone.DOWN);
        assertEquals(0, menu.subCursor);
    }

    static void checkKeyInfoHiScoreAndBack(MainCanvas menu, int table) throws Exception
    {
        Phone.row(3);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showControls);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!menu.showControls && menu.inSubmenu);

        // Hi-Score shows the three rows of the game's table, "No Record" 0 on a fresh store.
        Phone.row(4);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(menu.showRank);
        for (int rank = 1; rank <= 3; rank++)
        {
            // Table 1 is Siberian Hunt, table 2 Artic Escapade.
            menu.scores.loadScore(table, rank);
            assertEquals("No Record", menu.scores.playerName);
            assertEquals(0, menu.scores.score);
        }
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!menu.showRank && menu.inSubmenu);

        Phone.row(5);
        Phone.key(Phone.SOFT_LEFT);
        // Back to Menu clears the choice of both games.
        assertTrue(menu.onMainMenu && !menu.modeSelected[0] && !menu.modeSelected[1]);
    }

    static void assertBackOnSubmenu(MainCanvas menu)
    {
        assertTrue(Phone.current() == menu && menu.inSubmenu);
    }

    /** Starts a Hunt game, lets an ice cube fall on the dog, and counts the sounds played. */
    static int soundsWhileHit(HuntCanvas hunt) throws Exception
    {
        Phone.newGame();
        int mark = Phone.out.length();
        Phone.await("the dog to be hit", () -> {
            Phone.dropOnDog(hunt);
            return hunt.lives < 3;
        });
        // Gives the hit's sounds time to be printed before they are counted.
        Thread.sleep(200);
        // -1 keeps trailing empty pieces, so the count is pieces minus one: "aSound:bSound:"
        // splits in 3, giving 2.
        return Phone.out.substring(mark).split("Sound:", -1).length - 1;
    }
}
