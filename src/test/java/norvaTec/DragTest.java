/*
 * Checks that dragging one filled grid cell onto another swaps their texts and atts. It fills two
 * cells of row 7 with 追加, drags across the screen with a Robot, then polls until the source cell
 * changes and checks both cells on the event thread.
 */
package norvaTec;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import org.junit.Test;

public class DragTest extends Ui {
	@Test
	public void dropSwapsCells() throws Exception {
		add(7, 0, "A");
		add(7, 2, "B");
		edt(() -> psql().setLocation(0, 600));
		Point from = cell(7, 0).getLocationOnScreen(), to = cell(7, 2).getLocationOnScreen();
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		robot.mouseMove(from.x + 10, from.y + 10);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Twenty steps, each one twentieth of the distance, so the pointer travels as a drag
		// rather than jumping; the last step, i=20, lands exactly on to.x+10.
		for (int i = 1; i <= 20; i++) {
			robot.mouseMove(from.x + 10 + (to.x - from.x) * i / 20, from.y + 10);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The drop arrives through the event queue, so this waits up to 100 × 50 ms = 5 s for cell
		// (7,0) to stop reading A.
		for (int i = 0; i < 100 && cell(7, 0).text.equals("A"); i++) {
			Thread.sleep(50);
		}
		edt(() -> {
			assertEquals("B", cell(7, 0).text);
			assertEquals("\"B\"@{width=160}", cell(7, 0).att);
			assertEquals("A", cell(7, 2).text);
			assertEquals("\"A\"@{width=160}", cell(7, 2).att);
		});
	}
}
