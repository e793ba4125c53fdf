import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * "Save to the phone" on the game-over menu, with the name box and the three-row table of each
 * game in the record store.
 */
public class SaveScoreTest
{
    @Test
    public void huntInsertsOnlyScoresStrictlyAboveARow() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(0);
        HuntCanvas hunt = midlet.huntScreen;
        // Ranks 1 to 3 of table 1, Siberian Hunt, are written straight to the store. Table 2
        // belongs to Artic Escapade.
        seed(menu, 1);

        finishGame(400);
        save("Dee");
        // 400 beats every row, so Cid at 100 drops out.
        assertTable(menu, 1, "Dee", 400, "Ann", 300, "Bob", 200);

        finishGame(350);
        save("Eve");
        assertTable(menu, 1, "Dee", 400, "Eve", 350, "Ann", 300);

        // A tie with the third row is too low.
        finishGame(300);
        saveTooLow(() -> hunt.scoreTooLow);
        assertTable(menu, 1, "Dee", 400, "Eve", 350, "Ann", 300);
        // The right soft key closes the note and leaves the game-over menu in place.
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!hunt.scoreTooLow && hunt.gameOver);
        Phone.backToMainMenu();
    }

    @Test
    public void escapadeTakesATieOnceAScoreBeatsARow() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(1);
        PlayCanvas play = midlet.playScreen;
        seed(menu, 2);

        finishGame(400);
        save("Dee");
        assertTable(menu, 2, "Dee", 400, "Ann", 300, "Bob", 200);

        // 300 beats the third row, and ties with the second: it goes in above the tie.
        finishGame(300);
        save("Eve");
        assertTable(menu, 2, "Dee", 400, "Eve", 300, "Ann", 300);

        // 300 again ties rows 2 and 3 and beats neither, so it is too low.
        finishGame(300);
        saveTooLow(() -> play.scoreTooLow);
        Phone.key(Phone.SOFT_RIGHT);
        assertTrue(!play.scoreTooLow && play.gameOver);
        Phone.backToMainMenu();
    }

    static void seed(MainCanvas menu, int table)
    {
        menu.scores.updateScore(table, 1, "Ann", 300);
        menu.scores.updateScore(table, 2, "Bob", 200);
        menu.scores.updateScore(table, 3, "Cid", 100);
    }

    static void finishGame(int score) throws Exception
    {
        Phone.newGame();
        Phone.endGame(score);
    }

    /** "save to the phone", then the name box, then back on the submenu. */
    static void save(String name) throws Exception
    {
        // Row 1 of the game-over menu is "save to the phone".
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT_LEFT);
        Phone.await("the name box", () -> Phone.current() instanceof NameInputBox);
        NameInputBox box = (NameInputBox) Phone.current();
        box.setString(name);
        Phone.command(box, box.okCommand);
        MainCanvas menu = Phone.midlet.menuScreen;
        Phone.await("the submenu", () -> Phone.current() == menu && menu.inSubmenu);
    }

    static void saveTooLow(Callable<Boolean> tooLow) throws Exception
    {
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT_LEFT);
        // No wait is needed: key() returns once the key is handled.
        assertTrue("the too-low note", tooLow.call());
    }

    static void assertTable(MainCanvas menu, int table, Object... rows)
    {
        for (int rank = 1; rank <= 3; rank++)
        {
            menu.scores.loadScore(table, rank);
            // rows holds a name and a score for each rank: rank 1 reads rows[0] and rows[1], rank
            // 3 reads rows[4] and rows[5].
            assertEquals(rows[2 * rank - 2], menu.scores.playerName);
            assertEquals(rows[2 * rank - 1], menu.scores.score);
        }
    }
}
