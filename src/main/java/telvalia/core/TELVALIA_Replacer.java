package telvalia.core;

/**
 * abstract class for a replacer component
 * This component does the changes to the original text.
 */
public abstract class TELVALIA_Replacer extends TELVALIA_Component
{
	/**
	 * Tell the replacer that a new processing session begins. State variables are reset here.
	 */
	public abstract void startNewReplacementSession();
	
	
	/**
	 * This method does the actual work of the replacer component.
	 * @param text_in  String that should be processed
	 * @return  processed text
	 */
	public abstract String performReplacements(String text_in);
	
	/**
	 * Give a short description of the text changes with explanation.
	 * @return  text changes and explanation
	 */
	public abstract String getDescription();
	
	/**
	 * Give a short summary of the text changes. This output may be shown to the user in several components.
	 * @return text changes
	 */
	public abstract String getSummary();
}
