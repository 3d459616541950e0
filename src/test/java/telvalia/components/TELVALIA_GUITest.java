/*
 * Drives the real Swing dialogs of the GUI component. Before each blocking call, whenShown starts
 * a thread that waits for the next visible dialog and acts in it on the event thread: clicking a
 * button, filling fields or closing the window. The tests then check what the call returned. find
 * and button locate components by walking the dialog's component tree. The timeout runs each test
 * in a separate thread, so a dialog that nobody answers fails the test instead of hanging it.
 */
package telvalia.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import telvalia.core.TELVALIA_UIReply;
import telvalia.core.TELVALIA_UIReply_Boolean;
import telvalia.core.TELVALIA_UIReply_Float;
import telvalia.core.TELVALIA_UIReply_Integer;
import telvalia.core.TELVALIA_UIReply_Selection;
import telvalia.core.TELVALIA_UIReply_String;
import telvalia.core.TELVALIA_UIRequest;
import telvalia.core.TELVALIA_UIRequest_Boolean;
import telvalia.core.TELVALIA_UIRequest_Float;
import telvalia.core.TELVALIA_UIRequest_Integer;
import telvalia.core.TELVALIA_UIRequest_Selection;
import telvalia.core.TELVALIA_UIRequest_String;

/**
 * Needs a display (Xvfb): each window is answered from another thread as a user would.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TELVALIA_GUITest
{
	TELVALIA_GUI ui = new TELVALIA_GUI();
	
	@Test
	void confirmChangesReturnsAcceptedOrEditedProposalElseTheOriginal()
	{
		// Equal texts show no window, so no whenShown is set up here; one set up early would
		// answer the next call instead.
		assertEquals("same", ui.confirmChanges("same", "same", ""));
		// whenShown must come before the call, since confirmChanges does not return until its
		// dialog closes.
		whenShown(dialog -> button(dialog, "Accept").doClick());
		assertEquals("a «b»", ui.confirmChanges("a \"b\"", "a «b»", "why"));
		whenShown(dialog -> {
			// Index 1 is the editable proposal, because the areas are added as original, proposal,
			// explanation.
			find(dialog, JTextArea.class).get(1).setText("edited");
			button(dialog, "Accept").doClick();
		});
		assertEquals("edited", ui.confirmChanges("a \"b\"", "a «b»", "why"));
		whenShown(dialog -> button(dialog, "Reject").doClick());
		assertEquals("a \"b\"", ui.confirmChanges("a \"b\"", "a «b»", "why"));
		// Closing the window instead of choosing an option must also keep the original.
		whenShown(dialog -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertEquals("a \"b\"", ui.confirmChanges("a \"b\"", "a «b»", "why"));
	}
	
	@Test
	void requestRepliesToEachRequestInOrderAndCancelGivesNull()
	{
		// In this order the integer request (range 1..5) gets spinner 0 and the float request gets
		// spinner 1.
		TELVALIA_UIRequest[] requests = {new TELVALIA_UIRequest_Boolean("b", "help"), new TELVALIA_UIRequest_String("s", "help"),
			new TELVALIA_UIRequest_Integer(1, 5, "i", "help"), new TELVALIA_UIRequest_Float("f", "help"),
			new TELVALIA_UIRequest_Selection(new String[] {"x", "y", "z"}, "sel", "help")};
		whenShown(dialog -> {
			find(dialog, JCheckBox.class).get(0).setSelected(true);
			find(dialog, JTextField.class).get(0).setText("Título");
			// 9 lies outside 1..5 and is not taken
			((JSpinner.DefaultEditor) find(dialog, JSpinner.class).get(0).getEditor()).getTextField().setText("9");
			((JSpinner.DefaultEditor) find(dialog, JSpinner.class).get(1).getEditor()).getTextField().setText("-2.5");
			find(dialog, JComboBox.class).get(0).setSelectedIndex(2);
			button(dialog, "OK").doClick();
		});
		TELVALIA_UIReply[] replies = ui.request(requests);
		assertEquals(true, ((TELVALIA_UIReply_Boolean) replies[0]).replyValue);
		assertEquals("Título", ((TELVALIA_UIReply_String) replies[1]).replyValue);
		// 9 is rejected by the bounds, so the spinner keeps its starting value, range_min 1.
		assertEquals(1, ((TELVALIA_UIReply_Integer) replies[2]).replyValue);
		// The typed float is taken because request commits it when reading the reply.
		assertEquals(-2.5f, ((TELVALIA_UIReply_Float) replies[3]).replyValue);
		// Index 2 is "z".
		assertEquals(2, ((TELVALIA_UIReply_Selection) replies[4]).replyValue);
		whenShown(dialog -> button(dialog, "Cancel").doClick());
		assertNull(ui.request(requests));
	}
	
	@Test
	void outputShowsTheMessageReadOnly()
	{
		// Filled on the event thread before OK closes the dialog, and read only after output has
		// returned.
		List<JTextArea> shown = new ArrayList<JTextArea>();
		whenShown(dialog -> {
			shown.addAll(find(dialog, JTextArea.class));
			button(dialog, "OK").doClick();
		});
		ui.output("Revised text");
		// The message appears exactly as given.
		assertEquals("Revised text", shown.get(0).getText());
		assertFalse(shown.get(0).isEditable());
	}
	
	/**
	 * answers the next window that shows up with the given action, on the event thread
	 */
	static void whenShown(Consumer<JDialog> action)
	{
		// Polls every 50 ms, because the dialog appears only after the test thread has entered the
		// blocking call.
		new Thread(() -> {
			try
			{
				while (true)
				{
					Thread.sleep(50);
					// The isShowing check skips hidden dialogs left over from earlier calls.
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing())
						{
							// first lets the dialog take its shown event, which resets the option pane's answer
							Thread.sleep(200);
							// Components are touched only on the event thread; the action's click
							// closes the dialog and releases the blocked call.
							SwingUtilities.invokeAndWait(() -> action.accept((JDialog) window));
							return;
						}
				}
			}
			catch (Exception e)
			{
				// Ends only this helper thread; the test then fails through the timeout, since the
				// dialog stays open.
				throw new RuntimeException(e);
			}
		}).start();
	}
	
	static JButton button(Container container, String text)
	{
		// Returns the first button with exactly this text.
		for (JButton button : find(container, JButton.class))
			if (text.equals(button.getText()))
				return button;
		throw new AssertionError("no button " + text);
	}
	
	static <T> List<T> find(Container container, Class<T> type)
	{
		// Depth first with parents before children, so list indexes follow the order in which
		// components were added.
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(find((Container) component, type));
		}
		return found;
	}
}
