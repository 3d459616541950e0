/*
 * Swing version of the user interface; each call shows one modal dialog and blocks until it is
 * answered. confirmChanges shows the original, an editable proposal and an explanation, and
 * returns the accepted text. request builds one labelled field per request, then reads them back
 * into typed replies in the same order. output shows a read-only scrolling message. The private
 * helpers build the text areas and number spinners and read back spinner values.
 */
package telvalia.components;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.ParseException;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import telvalia.core.TELVALIA_UI;
import telvalia.core.TELVALIA_UIReply;
import telvalia.core.TELVALIA_UIReply_Boolean;
import telvalia.core.TELVALIA_UIReply_Float;
import telvalia.core.TELVALIA_UIReply_Integer;
import telvalia.core.TELVALIA_UIReply_Selection;
import telvalia.core.TELVALIA_UIReply_String;
import telvalia.core.TELVALIA_UIRequest;
import telvalia.core.TELVALIA_UIRequest_Float;
import telvalia.core.TELVALIA_UIRequest_Integer;
import telvalia.core.TELVALIA_UIRequest_Selection;

/**
 * User interface component with Swing dialogs.
 * Each method shows one modal window; the constructor opens none.
 */
public class TELVALIA_GUI extends TELVALIA_UI
{
	@Override
	public String confirmChanges(String message_original, String message_changed, String explanation)
	{
		// An unchanged proposal returns at once without a window.
		if (message_changed.equals(message_original))
			return message_original;
		// The editable area is kept so that Accept returns what the user left in it, not
		// message_changed.
		JTextArea proposal = textArea(message_changed, true);
		Box box = Box.createVerticalBox();
		box.add(new JLabel("Original:"));
		box.add(new JScrollPane(textArea(message_original, false)));
		box.add(new JLabel("Proposed change (editable):"));
		box.add(new JScrollPane(proposal));
		box.add(new JLabel("Explanation:"));
		box.add(new JScrollPane(textArea(explanation, false)));
		// Option index 0, Accept, is also the initial choice.
		String[] options = {"Accept", "Reject"};
		// closing the window gives CLOSED_OPTION, which counts as Reject
		if (JOptionPane.showOptionDialog(null, box, "TELVALIA: confirm change", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]) == 0)
			return proposal.getText();
		return message_original;
	}
	
	@Override
	public TELVALIA_UIReply[] request(TELVALIA_UIRequest[] requests)
	{
		// Zero rows means as many rows as needed; each row holds a label and its field.
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		JComponent[] fields = new JComponent[requests.length];
		for (int i=0; i<requests.length; i++)
		{
			// Each request type needs a case here, because fields[i] is used right after the
			// switch.
			switch (requests[i].getRequestType())
			{
				case Request_Boolean:
					fields[i] = new JCheckBox();
					break;
				case Request_String:
					fields[i] = new JTextField(30);
					break;
				case Request_Integer:
					TELVALIA_UIRequest_Integer integerRequest = (TELVALIA_UIRequest_Integer) requests[i];
					// Bounded spinner starting at range_min with step 1, or unbounded from 0 when
					// range_max is below range_min.
					fields[i] = numberField(integerRequest.range_min, integerRequest.range_max, 0, 1);
					break;
				case Request_Float:
					TELVALIA_UIRequest_Float floatRequest = (TELVALIA_UIRequest_Float) requests[i];
					fields[i] = numberField(floatRequest.range_min, floatRequest.range_max, 0.0f, 0.1f);
					break;
				case Request_Selection:
					// The reply for this field is later the chosen index into selectionNames.
					fields[i] = new JComboBox<String>(((TELVALIA_UIRequest_Selection) requests[i]).selectionNames);
					break;
			}
			// The help text becomes the tooltip of both the label and its field.
			JLabel label = new JLabel(requests[i].labelText);
			label.setToolTipText(requests[i].helpText);
			fields[i].setToolTipText(requests[i].helpText);
			panel.add(label);
			panel.add(fields[i]);
		}
		// Cancel or closing gives null rather than an array, so callers must check for null before
		// indexing.
		if (JOptionPane.showConfirmDialog(null, panel, "TELVALIA", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		TELVALIA_UIReply[] replies = new TELVALIA_UIReply[requests.length];
		// Fields are read only after OK, in request order, so replies[i] answers requests[i].
		for (int i=0; i<requests.length; i++)
		{
			switch (requests[i].getRequestType())
			{
				case Request_Boolean:
					replies[i] = new TELVALIA_UIReply_Boolean(((JCheckBox) fields[i]).isSelected());
					break;
				case Request_String:
					replies[i] = new TELVALIA_UIReply_String(((JTextField) fields[i]).getText());
					break;
				case Request_Integer:
					// Example: with range 1..5 and 9 typed, the commit fails and the reply is the
					// earlier value 1.
					replies[i] = new TELVALIA_UIReply_Integer(numberValue((JSpinner) fields[i]).intValue());
					break;
				case Request_Float:
					replies[i] = new TELVALIA_UIReply_Float(numberValue((JSpinner) fields[i]).floatValue());
					break;
				case Request_Selection:
					// The first name is selected by default, so this gives 0 unless the user
					// changed it.
					replies[i] = new TELVALIA_UIReply_Selection(((JComboBox<?>) fields[i]).getSelectedIndex());
					break;
			}
		}
		return replies;
	}
	
	@Override
	public void output(String message)
	{
		JScrollPane scrollPane = new JScrollPane(textArea(message, false));
		// A fixed preferred size of 600 by 400 makes long messages scroll instead of stretching
		// the dialog.
		scrollPane.setPreferredSize(new Dimension(600, 400));
		JOptionPane.showMessageDialog(null, scrollPane, "TELVALIA", JOptionPane.PLAIN_MESSAGE);
	}
	
	/**
	 * a text area with line wrapping whose text can always be selected and copied
	 */
	private static JTextArea textArea(String text, boolean editable)
	{
		// Preferred size of 6 rows by 60 columns; long lines wrap at word boundaries.
		JTextArea area = new JTextArea(text, 6, 60);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(editable);
		return area;
	}
	
	/**
	 * a number field that keeps to the range from min to max when max >= min, and starts at zero without bounds otherwise
	 */
	private static <T extends Number & Comparable<T>> JSpinner numberField(T min, T max, T zero, T step)
	{
		// Example: numberField(1, 5, 0, 1) starts at 1 within 1..5, while numberField(5, 1, 0, 1)
		// starts at 0 with no bounds.
		if (max.compareTo(min) >= 0)
			return new JSpinner(new SpinnerNumberModel(min, min, max, step));
		return new JSpinner(new SpinnerNumberModel(zero, null, null, step));
	}
	
	/**
	 * the number of a field, with a value typed but not yet committed taken into account
	 */
	private static Number numberValue(JSpinner spinner)
	{
		try
		{
			// Parses the editor text, so a number typed without Enter or a focus change still
			// counts.
			spinner.commitEdit();
		}
		catch (ParseException e)
		{
			// an unreadable entry keeps the last valid value
		}
		// The model keeps the Number type it was built with: Integer for integer fields, Float for
		// float fields.
		return (Number) spinner.getValue();
	}
}
