/*
 * Holds one named setting of any value type; the name string is copied.
 */
package telvalia.core;

public class TELVALIA_ConfigurationElement <dataType> {
  public String name;
  public dataType value;
  
  public TELVALIA_ConfigurationElement(String nname, dataType nvalue) {
    name = new String(nname);
    value = nvalue;
  }
}
