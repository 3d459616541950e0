package telvalia.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.Node;
import nu.xom.ParsingException;
import nu.xom.Serializer;
import nu.xom.Text;

/** 
 * This class stores and loads configuration data from XML files.
 * 
 * Standard configuration file location is as follows: <homepath>/.TELVALIA/<prefix>_<suffix>.xml
 */
class TELVALIA_ConfigurationXML {

  /** 
   * read a configuration file from specified location.
   * 
   * It looks for files that are located at <homepath>/.TELVALIA/<prefix>_<suffix>.xml
   * Returns null if the file does not exist.
   * Entries with a missing name, type or value are reported and skipped;
   * parsing and I/O problems are reported as a warning.
   */
  public static TELVALIA_ConfigurationSet read(String prefix, String suffix) {
    
    // -1- identify and check filename
    String path = System.getProperty("user.home") + File.separator + ".TELVALIA" + File.separator + prefix + ((prefix.compareTo("") == 0) ? "" : "_") + suffix + ".xml";
    // An empty prefix drops the underscore: prefix "" with suffix "main" gives ~/.TELVALIA/main.xml,
    // while prefix "ui" gives ui_main.xml. A null prefix throws NullPointerException.
    File file = new File(path);
    // A missing file yields null; a parse or I/O failure instead yields an empty set.
    if (!file.exists()) return null;

    // -2- do the reading
    TELVALIA_ConfigurationSet ret = new TELVALIA_ConfigurationSet();
    try {
          
      // -2a- get root element and check that it exists
      Element root = new Builder().build(file).getRootElement();      
      if (root == null) {
        System.out.println("error: file \"" + path + "\" is not a valid configuration file: <configuration>-tags missing");
      } else {

        // -2b- get all conf elements from the root
        Elements children = root.getChildElements("conf");
        for (int i = 0; i < children.size(); ++i) {
          Element element = children.get(i);
          String name = null;
          String type = null;
          String data = null;

          // -2b1- get and report missing attributes
          Attribute at = element.getAttribute("name");
          if (at != null) name = at.getValue(); else
            System.out.println("warning: configuration data partially invalid: no name attribute at \"conf\" child element " + String.valueOf(i));
          at = element.getAttribute("type");
          if (at != null) type = at.getValue(); else
            System.out.println("warning: configuration data partially invalid: no type attribute at \"conf\" child element " + String.valueOf(i));

          // -2b2- get the data text node, if any
          int childNum = element.getChildCount();
          if (childNum > 0) {
            // Only the first child is read and is cast to Text; any other node type there throws
            // ClassCastException. An empty conf element leaves data null and is skipped, unless it
            // is a string: write stores an empty string that way.
            Node datanode = element.getChild(0);
            if (datanode != null) data = ((Text)datanode).getValue();
          } else if ((type != null) && (type.toLowerCase().compareTo("string") == 0)) data = "";

          // -2b3- do not add if data missing
          if ((name != null) && (type != null) && (data != null)) {
            // Type names match case-insensitively. An unparsable number is reported and skipped.
            TELVALIA_ConfigurationElement newElement = null;
            // -2b4- if given correctly - add (unknown types are skipped)
            try {
            if (type.toLowerCase().compareTo("integer") == 0) newElement =  new TELVALIA_ConfigurationElement<Integer>(name, Integer.parseInt(data)); else
              if (type.toLowerCase().compareTo("long") == 0) newElement =  new TELVALIA_ConfigurationElement<Long>(name, Long.parseLong(data)); else
                if (type.toLowerCase().compareTo("float") == 0) newElement =  new TELVALIA_ConfigurationElement<Float>(name, Float.parseFloat(data)); else
                  if (type.toLowerCase().compareTo("double") == 0) newElement =  new TELVALIA_ConfigurationElement<Double>(name, Double.parseDouble(data)); else
                    if (type.toLowerCase().compareTo("string") == 0) newElement =  new TELVALIA_ConfigurationElement<String>(name, data); else
                      if (type.toLowerCase().compareTo("boolean") == 0) {
                        // Only "0" or "false" in any case reads as false; anything else, such as
                        // "no", reads as true.
                        if ((data.compareTo("0") == 0) || (data.toLowerCase().compareTo("false") == 0)) newElement =  new TELVALIA_ConfigurationElement<Boolean>(name, false); 
                          else  newElement =  new TELVALIA_ConfigurationElement<Boolean>(name, true);
                      }
            } catch (NumberFormatException e) {
              System.out.println("warning: configuration data partially invalid: no " + type + " value at \"conf\" child element " + String.valueOf(i) + ": " + e.toString());
            }
            if (newElement != null) ret.add(newElement);
          }
        }
        
      }
    }
    catch (ParsingException e)    {
      System.out.println("warning: a ParsingException occurred reading from file \"" + path + "\":" + e.toString() + "\"");
    }
    catch (IOException e)    {
      System.out.println("warning: a IOException occurred reading from file \"" + path + "\":" + e.toString() + "\"");
    }        
    return ret;
  }


  /** 
   * write a configuration file to specified location.
   * 
   * It writes a configuration file to <homepath>/.TELVALIA/<prefix>_<suffix>.xml
   * When writing the file errors may occur, but those are to be reported.
   */
  public static void write(TELVALIA_ConfigurationSet confset, String prefix, String suffix) {
    // Nothing is written for a null or empty set, so an existing file is left unchanged.
    if ((confset == null) || (confset.size() <= 0)) return;
    
    // -1- check directory
    String dir = System.getProperty("user.home") + File.separator + ".TELVALIA";
    File fdir = new File(dir);
    // mkdir creates only the last directory level and its result is ignored; isDirectory below
    // detects a failure.
    if (!fdir.exists()) fdir.mkdir();
    if (!fdir.isDirectory()) {
      System.out.println("error saving configuration: can't create directory \"" + fdir + "\": file with that name exists");
      return;
    }
    
    // -2- define path
    String path =  fdir.getPath() + File.separator + prefix + ((prefix.compareTo("") == 0) ? "" : "_") + suffix + ".xml";
    File file = new File(path);
    
    // -3- prepare XML tree
    Element root = new Element("configuration");
    for (int i = 0; i < confset.size(); ++i) {
      TELVALIA_ConfigurationElement element = confset.get(i);
      // Entries with a null name or value are dropped from the file.
      if ((element == null) || (element.name == null) || (element.value == null)) continue;
      Element conf = new Element("conf");
      String name = element.name;
      // Value classes other than the six below keep an empty type and data, which read does not
      // turn back into a value.
      String type = new String("");
      // Booleans are written as "1" or "0", and numbers via String.valueOf, both forms that the
      // parse calls in read accept.
      String data= new String("");
      
      // -3a- execute encoding of type data
      if (element.value.getClass() == java.lang.Integer.class) { type = "integer"; data = String.valueOf(element.value); }
      else if (element.value.getClass() == java.lang.Long.class) { type = "long"; data = String.valueOf(element.value); }
      else if (element.value.getClass() == java.lang.Float.class) { type = "float"; data = String.valueOf(element.value); }
      else if (element.value.getClass() == java.lang.Double.class) { type = "double"; data = String.valueOf(element.value); }
      else if (element.value.getClass() == java.lang.String.class) { type = "string"; data = (String)element.value; }
      else if (element.value.getClass() == java.lang.Boolean.class) { type = "boolean"; if ((Boolean)element.value) data = "1"; else data ="0"; }

      // -3b- construct and writeoutput XML structure
      conf.addAttribute(new Attribute("name", name));
      conf.addAttribute(new Attribute("type", type));
      conf.appendChild(data);
      root.appendChild(conf);
    }
    Document doc = new Document(root);
    
    // -4- write it out!
    try (FileOutputStream out = new FileOutputStream(file)) {
      // -4a- Write to File
      // The output stream truncates any existing file and is closed on errors too; the XML
      // declaration names UTF-8, so the Builder decodes it the same way.
      Serializer ser = new Serializer(out, "UTF-8");
      ser.setIndent(4);
      ser.write(doc);
    }
    catch (IOException e) {
      System.out.println("error saving configuration: problem writing to file \"" + path + "\": " + e.getMessage());
    }
  }
}
