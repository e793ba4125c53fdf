/*
 * Plays each game through one round on the emulator that Phone starts once. It moves or lifts the
 * player with held or pressed keys, pauses and checks that nothing changes, then leaves to the
 * submenu and continues the same game. It ends the game by writing the game's own fields and goes
 * back to the main menu. Both tests share the one MIDlet, so each must end on the main menu, where
 * the next test's openGame asserts it begins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Playing each game, pausing it, leaving it and continuing it, and its end. */
public class PlayTest
{
    @Test
    public void huntMovesShootsPausesLeavesContinuesAndEnds() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(0);
        HuntCanvas hunt = midlet.huntScreen;
        Phone.newGame();
        assertTrue(Phone.current() == hunt && hunt.running);

        int x = hunt.playerX;
        // The key stays pressed across frames and is released only once playerX has grown past its
        // start.
        Phone.hold('6', "the dog to move right", () -> hunt.playerX > x);
        int right = hunt.playerX;
        Phone.hold(Phone.LEFT, "the dog to move left", () -> hunt.playerX < right);

        // Two ice cubes high up in the columns of the dog's two guns; 5 fires and the hit scores.
        hunt.enemyX[0] = hunt.playerX + 14;
        hunt.enemyX[1] = hunt.playerX + 2;
        hunt.enemyY[0] = 20;
        hunt.enemyY[1] = 20;
        Phone.key('5');
        // key returns once the press is handled, but the shot meets the cube on later frames, so
        // the score is polled.
        Phone.await("a hit to score", () -> hunt.score >= 10);

        Phone.key('#');
        assertTrue(hunt.paused);
        // Both cubes' heights and the score, joined into one string, must stay equal for half a
        // second while paused.
        Phone.still("the falling ice", () -> hunt.enemyY[0] + "," + hunt.enemyY[1] + "," + hunt.score);
        Phone.key('#');
        int y = hunt.enemyY[0];
        Phone.await("the game to go on", () -> hunt.enemyY[0] != y);

        int score = hunt.score;
        Phone.key(Phone.SOFT_LEFT);
        // The left soft key stops the game but keeps it, so the submenu gains Continue Game.
        assertTrue(Phone.current() == menu && menu.inSubmenu && !hunt.running);
        assertTrue("Continue Game is listed", hunt.exitRequested);
        assertEquals("Continue Game is highlighted", 1, menu.subCursor);
        Phone.row(0);
        Phone.key(Phone.UP);
        assertEquals("seven rows with Continue Game", 6, menu.subCursor);
        // Up from row 0 wrapped to row 6. The first Down wraps back to 0 and the second reaches
        // row 1, Continue Game.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(Phone.current() == hunt && hunt.running);
        // An unchanged score shows the old game went on rather than a new one starting.
        assertEquals("the same game", score, hunt.score);
        int z = hunt.enemyY[0];
        Phone.await("the game to go on", () -> hunt.enemyY[0] != z);

        // The game ends when the dog is hit on its last life.
        hunt.lives = 1;
        // The cube is placed again on each poll, so one keeps falling onto the dog until gameOver
        // is set.
        Phone.await("the last life to be lost", () -> {
            Phone.dropOnDog(hunt);
            return hunt.gameOver;
        });
        assertEquals(0, hunt.lives);
        Phone.backToMainMenu();
    }

    @Test
    public void escapadeHeatsLiftsPausesLeavesContinuesAndEnds() throws Exception
    {
        PenguinMidlet midlet = Phone.start();
        MainCanvas menu = Phone.openGame(1);
        PlayCanvas play = midlet.playScreen;
        Phone.newGame();
        assertTrue(Phone.current() == play && play.running);

        Phone.await("the heat meter to rise", () -> play.heatMeter > 3);
        Phone.key('5');
        Phone.await("the water to lift the penguin", () -> play.playerY < 85);

        Phone.key('#');
        assertTrue(play.paused);
        Phone.still("the heat meter", () -> play.heatMeter);
        Phone.key('#');
        int heat = play.heatMeter;
        Phone.await("the game to go on", () -> play.heatMeter > heat);

        Phone.key(Phone.SOFT_LEFT);
        assertTrue(Phone.current() == menu && menu.inSubmenu && !play.running);
        assertTrue("Continue Game is listed", play.exitRequested);
        assertEquals("Continue Game is highlighted", 1, menu.subCursor);
        // The score is set while the game is stopped and checked after continuing, to show the
        // game kept its state.
        play.score = 120;
        int left = play.heatMeter;
        // subCursor is already 1, Continue Game, so no cursor move is needed.
        Phone.key(Phone.SOFT_LEFT);
        assertTrue(Phone.current() == play && play.running);
        Phone.await("the game to go on", () -> play.heatMeter > left);
        assertEquals("the same game", 120, play.score);

        // The penguin swims into an iceberg, and the game ends.
        Phone.await("the crash", () -> {
            // The iceberg is put back at x 70 on every poll until the penguin hits it.
            play.obstacleKind = 1;
            play.obstacleX = 70;
            return play.gameOver;
        });
        Phone.backToMainMenu();
    }
}
