package telvalia.core;

/**
 * Selection reply from the user
 * Selection replies are used when the user should select between several options.
 * These options are given via request with the <code>TELVALIA_UIRequest_Selection</code> class.
 * The user interface determines how this selection is visualized to the user.
 */
public class TELVALIA_UIReply_Selection extends TELVALIA_UIReply
{
	/**
	 * Index into selectionNames of the matching TELVALIA_UIRequest_Selection. It is stored as given
	 * and not checked against that array's length.
	 */
	public int replyValue;
	
	@Override
	public ReplyType getReplyType()
	{
		return TELVALIA_UIReply.ReplyType.Reply_Selection;
	}
	
	/**
	 * Creates a data structure for the reply from the user
	 * @param replyValue  index of the selection
	 */
	public TELVALIA_UIReply_Selection(int replyValue)
	{
		this.replyValue = replyValue;
	}
}
