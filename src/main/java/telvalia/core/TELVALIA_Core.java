package telvalia.core;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telvalia.components.ComillaReplacer;

/**
 * This is the main class of TELVALIA.
 * It connects all components and manages the workflow.
 * Besides the default requirements for a <code>TELVALIA_Component</code>, the most important additional method is <code>run</code>.
 * This method implements the workflow of the whole application.
 * When there is a change in the workflow, this is the most important place to edit the source code for adjusting TELVALIA.
 */
public class TELVALIA_Core extends TELVALIA_Component
{
	/**
	 * When the value of this attribute is set to <code>true</code>, TELVALIA exits shortly after a text was replaced and confirmed
	 */
	private boolean quit = false;
	
	/**
	 * Only sets a flag. run checks it at the top of its loop, so a text already being processed is
	 * still confirmed and passed to the output component before the program stops.
	 */
	public void quit()
	{
		quit = true;
	}
	
	/**
	 * contains the class name of the default user interface component
	 */
	private String defaultComponentClassName_UI = "TELVALIA_GUI";
	/**
	 * contains the class name of the default input component
	 */
	private String defaultComponentClassName_Input = "TELVALIA_WikiInput";
	/**
	 * contains the class name of the default output component
	 */
	private String defaultComponentClassName_Output = "TELVALIA_UIOutput";
	/**
	 * contains the class name of the default replacer component
	 */
	private String defaultComponentClassName_Replacer = "ComillaReplacer";
	
	/**
	 * contains the current user interface component
	 */
	private TELVALIA_UI component_UI;
	/**
	 * contains the current input component
	 */
	private TELVALIA_Input component_Input;
	/**
	 * contains the current output component
	 */
	private TELVALIA_Output component_Output;
	/**
	 * contains the current replacer component
	 */
	private TELVALIA_Replacer component_Replacer;
	
	/**
	 * method for getting the current user interface component
	 * @return user interface component
	 */
	public TELVALIA_UI getComponent_UI()
	{
		return component_UI;
	}
	
	/**
	 * method for getting the current input component
	 * @return input component
	 */
	public TELVALIA_Input getComponent_Input()
	{
		return component_Input;
	}
	
	/**
	 * method for getting the current output component
	 * @return output component
	 */
	public TELVALIA_Output getComponent_Output()
	{
		return component_Output;
	}
	
	/**
	 * method for getting the current replacer component
	 * @return replacer component
	 */
	public TELVALIA_Replacer getComponent_Replacer()
	{
		return component_Replacer;
	}
	
	/**
	 * method for setting the user interface class of TELVALIA
	 * @param componentClass  class of the user interface component
	 */
	public void setComponentClass_UI(Class<TELVALIA_UI> componentClass)
	{
		// newInstance needs an accessible no-argument constructor. If creation fails, the previous
		// UI component stays in place and the error is only printed. A stored configuration is
		// applied only when it is non-empty, so a missing or empty file leaves the component's own
		// defaults.
		try
		{
			component_UI = componentClass.newInstance();
			TELVALIA_ConfigurationSet configuration_UI = TELVALIA_ConfigurationXML.read("UI",componentClass.getName());			
			if (configuration_UI != null && configuration_UI.size() > 0)
				component_UI.setPermanentConfiguration(configuration_UI);
		}
		catch (InstantiationException e)
		{
			System.out.println("InstantiationException when setting UI component class: \"" + e.toString() + "\"");
		}
		catch (IllegalAccessException e)
		{
			System.out.println("IllegalAccessException when setting UI component class: \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the user interface class of TELVALIA by only giving the class name
	 * @param className  the class name of the user interface component
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setComponentClass_UI(String className)
	{
		try
		{
			// Names are looked up only inside the telvalia.components package. A class that exists
			// but is not a TELVALIA_UI is ignored without a message, and the current component stays
			// unchanged.
			Class componentClass = Class.forName("telvalia.components." + className);
			if (componentClass != null && TELVALIA_UI.class.isAssignableFrom(componentClass))
				setComponentClass_UI((Class<TELVALIA_UI>) componentClass);
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("UI component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		}
		catch (ClassCastException e)
		{
			System.out.println("ClassCastException when getting UI component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the input class of TELVALIA
	 * @param componentClass  class of the input component
	 */
	public void setComponentClass_Input(Class<TELVALIA_Input> componentClass)
	{
		// Same rules as for the UI component: on failure the previous input component stays, and
		// an empty stored configuration is ignored.
		try
		{
			component_Input = componentClass.newInstance();
			TELVALIA_ConfigurationSet configuration_Input = TELVALIA_ConfigurationXML.read("Input",componentClass.getName());
			if (configuration_Input != null && configuration_Input.size() > 0)
				component_Input.setPermanentConfiguration(configuration_Input);
		}
		catch (InstantiationException e)
		{
			System.out.println("InstantiationException when setting input component class: \"" + e.toString() + "\"");
		}
		catch (IllegalAccessException e)
		{
			System.out.println("IllegalAccessException when setting input component class: \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the input class of TELVALIA by only giving the class name
	 * @param className  the class name of the input component
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setComponentClass_Input(String className)
	{
		try
		{
			// Looked up only in telvalia.components; a class that is not a TELVALIA_Input is skipped
			// silently.
			Class componentClass = Class.forName("telvalia.components." + className);
			if (componentClass != null && TELVALIA_Input.class.isAssignableFrom(componentClass))
				setComponentClass_Input((Class<TELVALIA_Input>) componentClass);
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("Input component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		}
		catch (ClassCastException e)
		{
			System.out.println("ClassCastException when getting input component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the output class of TELVALIA
	 * @param componentClass  class of the output component
	 */
	public void setComponentClass_Output(Class<TELVALIA_Output> componentClass)
	{
		// On failure the previous output component stays; an empty stored configuration is
		// ignored.
		try
		{
			component_Output = componentClass.newInstance();
			TELVALIA_ConfigurationSet configuration_Output = TELVALIA_ConfigurationXML.read("Output",componentClass.getName());			
			if (configuration_Output != null && configuration_Output.size() > 0)
				component_Output.setPermanentConfiguration(configuration_Output);
		}
		catch (InstantiationException e)
		{
			System.out.println("InstantiationException when setting output component class: \"" + e.toString() + "\"");
		}
		catch (IllegalAccessException e)
		{
			System.out.println("IllegalAccessException when setting output component class: \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the output class of TELVALIA by only giving the class name
	 * @param className  the class name of the output component
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setComponentClass_Output(String className)
	{
		try
		{
			// Looked up only in telvalia.components; a class that is not a TELVALIA_Output is skipped
			// silently.
			Class componentClass = Class.forName("telvalia.components." + className);
			if (componentClass != null && TELVALIA_Output.class.isAssignableFrom(componentClass))
				setComponentClass_Output((Class<TELVALIA_Output>) componentClass);
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("Output component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		}
		catch (ClassCastException e)
		{
			System.out.println("ClassCastException when getting output component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the replacer class of TELVALIA
	 * @param componentClass  class of the replacer component
	 */
	public void setComponentClass_Replacer(Class<TELVALIA_Replacer> componentClass)
	{
		// On failure the previous replacer stays; an empty stored configuration is ignored.
		try
		{
			component_Replacer = componentClass.newInstance();
			TELVALIA_ConfigurationSet configuration_Replacer = TELVALIA_ConfigurationXML.read("Replacer",componentClass.getName());			
			if (configuration_Replacer != null && configuration_Replacer.size() > 0)
				component_Replacer.setPermanentConfiguration(configuration_Replacer);
		}
		catch (InstantiationException e)
		{
			System.out.println("InstantiationException when setting replacer component class: \"" + e.toString() + "\"");
		}
		catch (IllegalAccessException e)
		{
			System.out.println("IllegalAccessException when setting replacer component class: \"" + e.toString() + "\"");
		}
	}
	
	/**
	 * method for setting the replacer class of TELVALIA by only giving the class name
	 * @param className  the class name of the replacer component
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setComponentClass_Replacer(String className)
	{
		try
		{
			// Looked up only in telvalia.components; a class that is not a TELVALIA_Replacer is
			// skipped silently.
			Class componentClass = Class.forName("telvalia.components." + className);
			if (componentClass != null && TELVALIA_Replacer.class.isAssignableFrom(componentClass))
				setComponentClass_Replacer((Class<TELVALIA_Replacer>) componentClass);
		}
		catch (ClassNotFoundException e)
		{
			System.out.println("Replacer component class \"" + className + "\" could not be found: \"" + e.toString() + "\"");
		}
		catch (ClassCastException e)
		{
			System.out.println("ClassCastException when getting Replacer component class \"" + className + "\": \"" + e.toString() + "\"");
		}
	}

	/**
	 * method for obtaining the user interface component classes that are available at runtime
	 * @return array of <code>Class</code> elements that refer to user interface component classes
	 */
	public Class<TELVALIA_UI>[] getAvailableComponentClasses_UI()
	{
		return getAvailableComponentClasses("UI",TELVALIA_UI.class);
	}
	
	/**
	 * method for obtaining the input component classes that are available at runtime
	 * @return array of <code>Class</code> elements that refer to input component classes
	 */
	public Class<TELVALIA_Input>[] getAvailableComponentClasses_Input()
	{
		return getAvailableComponentClasses("Input",TELVALIA_Input.class);
	}
	
	/**
	 * method for obtaining the output component classes that are available at runtime
	 * @return array of <code>Class</code> elements that refer to output component classes
	 */
	public Class<TELVALIA_Output>[] getAvailableComponentClasses_Output()
	{
		return getAvailableComponentClasses("Output",TELVALIA_Output.class);
	}
	
	/**
	 * method for obtaining the replacer component classes that are available at runtime
	 * @return array of <code>Class</code> elements that refer to replacer component classes
	 */
	public Class<TELVALIA_Replacer>[] getAvailableComponentClasses_Replacer()
	{
		return getAvailableComponentClasses("Replacer",TELVALIA_Replacer.class);
	}
	
	@SuppressWarnings("unchecked")
	private Class[] getAvailableComponentClasses(String kind, Class baseClass)
	{
		// The path is relative to the working directory, so components are found only when the
		// program starts from the folder that holds telvalia/. Returns null when the directory is
		// missing or when no file yields a usable class.
		File directory = new File("telvalia/components/");
		if (directory.exists() && directory.isDirectory())
		{
			String[] fileNames = directory.list();
			Class[] classes = new Class[fileNames.length];
			int nOfInvalidClasses = 0;
			for (int f=0; f<fileNames.length; f++)
			{
				boolean validClass = true;
				// Strips the six characters of ".class". Any other file name is tried as it stands
				// and fails the lookup.
				if (fileNames[f].endsWith(".class"))
					fileNames[f] = fileNames[f].substring(0,fileNames[f].length()-6);				
				try
				{
					// Each candidate goes into slot f minus the invalid files seen so far, so
					// valid classes stay packed at the front.
					classes[f-nOfInvalidClasses] = Class.forName("telvalia.components." + fileNames[f]);

					// Abstract classes are dropped as well, because newInstance could not create
					// them later.
					if (!baseClass.isAssignableFrom(classes[f-nOfInvalidClasses]))
						validClass = false;
					else if (Modifier.isAbstract(classes[f-nOfInvalidClasses].getModifiers()))
						validClass = false;
				}
				catch (ClassNotFoundException e)
				{
					validClass = false;
				}
				catch (NoClassDefFoundError e)
				{
					// This is an Error, not an exception, so it needs its own catch. A class file
					// that cannot be linked is skipped like a missing one.
					validClass = false;
				}
				if (!validClass)
				{
					//shrink the array, dropping the slot of the invalid class
					nOfInvalidClasses++;
					Class[] previousClasses = classes;
					classes = new Class[fileNames.length - nOfInvalidClasses];
					// Example: five files, and the second one is invalid. At f=1 the count becomes
					// 1, the array shrinks to 4 and only slot 0 is copied. The next valid class
					// then lands in slot 1.
					for (int c=0; c<=f-nOfInvalidClasses; c++)
					{
						classes[c] = previousClasses[c];
					}
				}
			}
			// When every file is invalid the result is null, not an empty array, so callers must
			// check for null.
			if (nOfInvalidClasses == fileNames.length)
				return null;
			else
				return classes;
		}
		else
		{
			// Printed so that the searched location shows up when no components are found.
			System.out.println(directory.getAbsolutePath());
			return null;
		}
	}
	
	/**
	 * It splits the original text into parts for splitting headers from "normal" paragraphs.
	 * @param text  the original text
	 * @return all parts that were separated by this method
	 */
	private static String[] splitText(String text)
	{
		// A line break becomes a split point unless it lies inside a matched tag or a {{...}}
		// template, follows "=", or precedes "*". Breaks that must be kept are hidden as ≑ while
		// the split markers are placed, and restored afterwards.
		boolean finished;
		
		String matchPattern;
		Pattern pattern;
		Matcher matcher;
		
		//mark the contents of tags so that line breaks inside them are not used for splitting
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// The closing tag must repeat the whole opening text, so <b>..</b> is marked but a tag
			// with attributes is not. Nested tags need a further pass, because replaceAll does not
			// rescan the content it has just matched. Example: "<b>a\nb</b>" becomes
			// "TAGbTAG⇨a\nb⇦GATbGAT".
			matchPattern = "<([^/>]+)>(.*?)<(/\\1)>";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE | Pattern.DOTALL);
			matcher = pattern.matcher(text);
			text = matcher.replaceAll("TAG$1TAG⇨$2⇦GAT$1GAT");				
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//replace \n with ≑ in tags
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// replaceFirst changes one break per pass. The loop repeats until no marked tag still
			// holds a \n, also beside a tag nested in it, but none after its own end.
			matchPattern = "TAG([^>⇨⇦]+)TAG⇨((?:(?!⇦GAT\\1GAT).)*?)\n(.*?)⇦GAT\\1GAT";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE | Pattern.DOTALL);
			matcher = pattern.matcher(text);
			text = matcher.replaceFirst("TAG$1TAG⇨$2≑$3⇦GAT$1GAT");
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//replace TAG with < and GAT with >
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// DOTALL is not needed here, because the line breaks inside the content are already ≑.
			matchPattern = "TAG([^\n>⇨⇦]+)TAG⇨(.*?)⇦GAT\\1GAT";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE);
			matcher = pattern.matcher(text);
			text = matcher.replaceFirst("<$1>$2</$1>");
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//don't use line breaks in templates at the beginning of a line
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// Only contents without "}" match, so a template that holds a single closing brace is
			// left unmarked.
			matchPattern = "\\{\\{([^\\}]*?)\\}\\}";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE | Pattern.DOTALL);
			matcher = pattern.matcher(text);
			text = matcher.replaceAll("TEMPLATE⇨$1⇦ETALPMET");				
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//replace \n with ≑ in templates
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// Each pass replaces one break in an innermost template, and turns an innermost
			// template without breaks back into {{...}}, so the template around it becomes
			// innermost. The loop repeats until no marked template is left.
			matchPattern = "TEMPLATE⇨([^⇦⇨]*)\n([^⇦⇨]*)⇦ETALPMET";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE | Pattern.DOTALL);
			matcher = pattern.matcher(text);
			text = matcher.replaceFirst("TEMPLATE⇨$1≑$2⇦ETALPMET");
			text = Pattern.compile("TEMPLATE⇨([^⇦⇨\n]*)⇦ETALPMET").matcher(text).replaceFirst("{{$1}}");
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//replace TEMPLATE with { and ETALPMET with }
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			matchPattern = "TEMPLATE⇨(.*?)⇦ETALPMET";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE | Pattern.DOTALL);
			matcher = pattern.matcher(text);
			text = matcher.replaceFirst("{{$1}}");
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//the use of the ⇦※⇨ term has to begin directly before a new line
		finished = false;
		while (!finished)
		{
			String textBackup = new String(text);
			// Both neighbours of a break are consumed, so breaks in a row need further passes.
			// Example: "a\n\nb" gives "a⇦※⇨\nb" after one pass and "a⇦※⇨⇦※⇨b" after the next,
			// which splits into "a", "" and "b".
			matchPattern = "([^=])(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE);
			matcher = pattern.matcher(text);
			text = matcher.replaceAll("$1⇦※⇨$2");
			/**Catch the case that the input text begins with \n*/
			matchPattern = "^(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])";
			pattern = Pattern.compile(matchPattern,Pattern.MULTILINE);
			matcher = pattern.matcher(text);
			// The pattern above needs a character before the break. Here "\nabc" becomes "⇦※⇨abc",
			// which splits into "" and "abc".
			text = matcher.replaceAll("⇦※⇨$1");
			/**End of catching the case that the input text begins with \n*/
			if (text.compareTo(textBackup) == 0)
				finished = true;
		}
		
		//Now, ≑ becomes \n again.
		matchPattern = "≑";
		// Restored only after every split marker is placed, so the kept breaks come back inside
		// their parts. A ≑ that was already in the input also becomes a line break.
		pattern = Pattern.compile(matchPattern);
		matcher = pattern.matcher(text);
		text = matcher.replaceAll("\n");
		// A leading marker gives an empty first part, which keeps the leading break once run joins
		// the parts with "\n".
		return Pattern.compile("⇦※⇨").split(text);
	}
	
	/**
	 * initialize all existing configurations with default information and create the XML files for them
	 */
	private void initializeConfigurations()
	{
		// Stored core settings are applied before writing, so writing back keeps stored values and
		// adds any missing key. On first start this creates the file with the built-in defaults.
		TELVALIA_ConfigurationSet configuration = TELVALIA_ConfigurationXML.read("","TELVALIA");
		if (configuration != null && configuration.size() > 0)		
			this.setPermanentConfiguration(configuration);
		TELVALIA_ConfigurationXML.write(getPermanentConfiguration(),"","TELVALIA");
		
		// Each available component is created once only to merge its stored configuration with its
		// defaults and write the result, so every component ends up with a complete file. A null
		// list skips the loop.
		Class<TELVALIA_UI>[] classes_UI = getAvailableComponentClasses_UI();
		for (int i=0; classes_UI != null && i<classes_UI.length; i++)
		{
			String componentName = classes_UI[i].getName();
			TELVALIA_ConfigurationSet componentConfiguration = TELVALIA_ConfigurationXML.read("UI",componentName);
			try
			{
				// Unlike in the setters, a failure here only skips this component's file.
				TELVALIA_UI component = classes_UI[i].newInstance();
				if (componentConfiguration != null && componentConfiguration.size() > 0)
					component.setPermanentConfiguration(componentConfiguration);
				TELVALIA_ConfigurationXML.write(component.getPermanentConfiguration(),"UI",componentName);
			}
			catch (InstantiationException e)
			{
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			}
			catch (IllegalAccessException e)
			{
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		Class<TELVALIA_Input>[] classes_Input = getAvailableComponentClasses_Input();
		for (int i=0; classes_Input != null && i<classes_Input.length; i++)
		{
			String componentName = classes_Input[i].getName();
			TELVALIA_ConfigurationSet componentConfiguration = TELVALIA_ConfigurationXML.read("Input",componentName);
			try
			{
				TELVALIA_Input component = classes_Input[i].newInstance();
				if (componentConfiguration != null && componentConfiguration.size() > 0)
					component.setPermanentConfiguration(componentConfiguration);
				TELVALIA_ConfigurationXML.write(component.getPermanentConfiguration(),"Input",componentName);
			}
			catch (InstantiationException e)
			{
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			}
			catch (IllegalAccessException e)
			{
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		Class<TELVALIA_Output>[] classes_Output = getAvailableComponentClasses_Output();
		for (int i=0; classes_Output != null && i<classes_Output.length; i++)
		{
			String componentName = classes_Output[i].getName();
			TELVALIA_ConfigurationSet componentConfiguration = TELVALIA_ConfigurationXML.read("Output",componentName);
			try
			{
				TELVALIA_Output component = classes_Output[i].newInstance();
				if (componentConfiguration != null && componentConfiguration.size() > 0)
					component.setPermanentConfiguration(componentConfiguration);
				TELVALIA_ConfigurationXML.write(component.getPermanentConfiguration(),"Output",componentName);
			}
			catch (InstantiationException e)
			{
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			}
			catch (IllegalAccessException e)
			{
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
		Class<TELVALIA_Replacer>[] classes_Replacer = getAvailableComponentClasses_Replacer();
		for (int i=0; classes_Replacer != null && i<classes_Replacer.length; i++)
		{
			String componentName = classes_Replacer[i].getName();
			TELVALIA_ConfigurationSet componentConfiguration = TELVALIA_ConfigurationXML.read("Replacer",componentName);
			try
			{
				TELVALIA_Replacer component = classes_Replacer[i].newInstance();
				if (componentConfiguration != null && componentConfiguration.size() > 0)
					component.setPermanentConfiguration(componentConfiguration);
				TELVALIA_ConfigurationXML.write(component.getPermanentConfiguration(),"Replacer",componentName);
			}
			catch (InstantiationException e)
			{
				System.out.println("warning: creating default configuration file failed due to InstantiationException: \"" + e.toString() + "\"");
			}
			catch (IllegalAccessException e)
			{
				System.out.println("warning: creating default configuration file failed due to IllegalAccessException: \"" + e.toString() + "\"");
			}
		}
	}
	
	/**
	 * This is the main method of TELVALIA where the workflow of the application is handled.
	 * @param args    no arguments are used
	 */
	public void run(String[] args)
	{
		/** The beginning of this method is always the same.*/
		initializeConfigurations();
		// Runs after initializeConfigurations, so the default class names already reflect the
		// stored core settings.
		setComponentClass_UI(defaultComponentClassName_UI);
		setComponentClass_Input(defaultComponentClassName_Input);
		setComponentClass_Output(defaultComponentClassName_Output);
		// A component that could not be created was reported above; without it there is no run.
		if (component_UI == null || component_Input == null || component_Output == null)
		{
			System.out.println("Could not create components. Closing...");
			quit();
		}
		/** The part after this comment may be changed when the workflow has to be changed.*/
		while (!quit)
		{
			TELVALIA_ConfigurationXML.write(this.getPermanentConfiguration(),"","TELVALIA");
			// Requires that the input and UI components were created above. The UI is passed so
			// that the input component can talk to the user.
			String textInput = component_Input.input(component_UI);
			// Null or empty input ends the loop after this round, without calling the output
			// component.
			if (textInput == null || textInput.compareTo("") == 0)
			{
				System.out.println("Could not receive text. Closing...");
				quit();
			}
			else
			{
				/**Here, we assemble all TELVALIA_Replacer instances to an array. If more TELVALIA_Replacer instances are added to TELVALIA, this piece of code may be adapted here.*/
				TELVALIA_Replacer[] replacers = new TELVALIA_Replacer[1];
				// A new replacer is built for every input text. Its summary is collected after all
				// parts have been confirmed.
				replacers[0] = new ComillaReplacer();
				
				String[] textPartsInput = splitText(textInput);
				String textOutput = new String();
				for (int i=0; i<textPartsInput.length; i++)
				{
					String changeString = new String(textPartsInput[i]);
					String descriptions = new String();
					/**Here, a list of the results of replacements per replacer is created. The list is saved in the <code>descriptions</code> variable and shown to the user with the proposed change.*/
					for (int r=0; r<replacers.length; r++)
					{
						// The replacers are chained: each one works on the result of the one
						// before, and their descriptions are appended in the same order.
						changeString = replacers[r].performReplacements(changeString);
						descriptions += replacers[r].getDescription();
					}
					// Whatever confirmChanges returns (the original, the proposed or a user-typed
					// text) goes into the output. Parts are joined with one "\n" between them and
					// none after the last, so a "\r\n" split point comes back as "\n".
					textOutput += component_UI.confirmChanges(textPartsInput[i], changeString, descriptions);
					if (i<textPartsInput.length-1)
						textOutput += "\n";
				}
				/**A summary for the replacements done in this run is created.*/
				String summary = new String();
				for (int r=0; r<replacers.length; r++)
				{
					// Read once, after all parts have been processed.
					summary += replacers[r].getSummary();
				}
				component_Output.output(textOutput,summary,component_UI);
			}
		}
	}
	
	@Override
	public void setPermanentConfiguration(TELVALIA_ConfigurationSet permanentConfiguration)
	{
		// A null set, which the constructor may pass, is ignored. Each key is read on its own: a
		// missing key keeps the current name and prints a warning, so a partial file still works.
		if (permanentConfiguration != null)
		{
			try
			{
				defaultComponentClassName_UI = permanentConfiguration.getString("defaultComponentUI");
			}
			catch (TELVALIA_ConfigurationSet.NotAvailableException e)
			{
				System.out.println("warning: no defaultComponentUI specified");
			}
			try
			{
				defaultComponentClassName_Input = permanentConfiguration.getString("defaultComponentInput");
			}
			catch (TELVALIA_ConfigurationSet.NotAvailableException e)
			{
				System.out.println("warning: no defaultComponentInput specified");
			}
			try
			{
				defaultComponentClassName_Output = permanentConfiguration.getString("defaultComponentOutput");
			}
			catch (TELVALIA_ConfigurationSet.NotAvailableException e)
			{
				System.out.println("warning: no defaultComponentOutput specified");
			}
			try
			{
				defaultComponentClassName_Replacer = permanentConfiguration.getString("defaultComponentReplacer");
			}
			catch (TELVALIA_ConfigurationSet.NotAvailableException e)
			{
				System.out.println("warning: no defaultComponentReplacer specified");
			}
		}
	}
	
	@Override
	public TELVALIA_ConfigurationSet getPermanentConfiguration()
	{
		// These key names must match the ones read in setPermanentConfiguration, or written files
		// would not load back.
		TELVALIA_ConfigurationElement[] elements = new TELVALIA_ConfigurationElement[4];
		elements[0] = new TELVALIA_ConfigurationElement<String>("defaultComponentUI", defaultComponentClassName_UI);
		elements[1] = new TELVALIA_ConfigurationElement<String>("defaultComponentInput", defaultComponentClassName_Input);
		elements[2] = new TELVALIA_ConfigurationElement<String>("defaultComponentOutput", defaultComponentClassName_Output);
		elements[3] = new TELVALIA_ConfigurationElement<String>("defaultComponentReplacer", defaultComponentClassName_Replacer);
		return new TELVALIA_ConfigurationSet(elements);
	}
	
	@Override
	public TELVALIA_ConfigurationSet changePermanentConfiguration(TELVALIA_UI userInterface)
	{
		// Returns the current settings without asking the user.
		return getPermanentConfiguration();
	}
	
	public TELVALIA_Core()
	{
		// Reads the stored settings before run starts, so the default component names come from
		// the file when it has them. A null result keeps the built-in names.
		this.setPermanentConfiguration(TELVALIA_ConfigurationXML.read("","TELVALIA"));
	}
}
