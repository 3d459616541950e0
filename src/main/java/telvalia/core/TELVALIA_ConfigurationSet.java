/*
 * Keeps named settings in insertion order in a Vector and finds them by a linear search on the
 * name. Duplicate names are allowed, and every name lookup finds the first match. Typed getters
 * compare the value's exact class, so a Long value is not returned by getInteger; a missing name
 * and a wrong type both raise NotAvailableException.
 */
package telvalia.core;

import java.util.Vector;

/**
 * A collection of configuration elements and methods to handle them.
 */
public class TELVALIA_ConfigurationSet {
  private Vector<TELVALIA_ConfigurationElement> settings;
  /**
   * Signals both an absent name and a value whose class does not match the typed getter.
   */
  public class NotAvailableException extends Exception { /* nothing to add / override */ };
  
  // === helpers ===
  
  public int getIndexOf(final String name) throws NotAvailableException {
    // Scans from the front, so with duplicate names the lowest index wins; names must match
    // exactly, case included.
    int i = 0;
    boolean found = false;
    while ((i < settings.size()) && !found) {
      if (settings.get(i).name.compareTo(name) == 0) found = true; else ++i;
    }
    // Reaching the end without a match, an empty set included, throws instead of returning -1.
    if (!found) throw new NotAvailableException();
    return i;
  }
  
  // === getters ===
  public TELVALIA_ConfigurationElement get(final String name) throws NotAvailableException {
    return settings.get(getIndexOf(name));
  }
  
  /**
   * No name check; an out-of-range index throws ArrayIndexOutOfBoundsException from the Vector.
   */
  public TELVALIA_ConfigurationElement get(int index) {
    return settings.get(index);
  }
    
  public Integer getInteger(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    // Exact class comparison, not instanceof; a null value throws NullPointerException here.
    if (element.value.getClass() == Integer.class) return (Integer)element.value;
    throw new NotAvailableException();
  }
  
  public Long getLong(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    if (element.value.getClass() == Long.class) return (Long)element.value;
    throw new NotAvailableException();
  }  

  public Float getFloat(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    if (element.value.getClass() == Float.class) return (Float)element.value;
    throw new NotAvailableException();
  }  
  
  public Double getDouble(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    if (element.value.getClass() == Double.class) return (Double)element.value;
    throw new NotAvailableException();
  }  

  public Boolean getBoolean(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    if (element.value.getClass() == Boolean.class) return (Boolean)element.value;
    throw new NotAvailableException();
  }  

  public String getString(String name) throws NotAvailableException {
    TELVALIA_ConfigurationElement element = settings.get(getIndexOf(name));
    if (element.value.getClass() == String.class) return (String)element.value;
    throw new NotAvailableException();
  }  
  
  // === setters ===  
  public void add(TELVALIA_ConfigurationElement element) {
    // No duplicate check: if the name already exists, the older element hides this one from name
    // lookups.
    settings.add(element);
  }
  
  public void add(TELVALIA_ConfigurationElement[] elements) {
    for (int i = 0; i < elements.length; ++i) add (elements[i]);
  }

  // === removers ===  
  public void remove(final String name) throws NotAvailableException {
    // Removes only the first element with that name; a later duplicate then becomes the one found.
    settings.remove(getIndexOf(name));
  }
  
  public void remove(final int index) {
    settings.remove(index);
  }
    
  public void clear() {
    settings.clear();
  } 
  
  // === size ===  
  public int size() {
    return settings.size();
  }
  
  // === constructors ===
  public TELVALIA_ConfigurationSet() {
    settings = new Vector<TELVALIA_ConfigurationElement>();
  }

  public TELVALIA_ConfigurationSet(TELVALIA_ConfigurationElement element) {
    settings = new Vector<TELVALIA_ConfigurationElement>();
    add(element);
  }
  
  /**
   * A null array throws NullPointerException; null entries in it are stored as they are.
   */
  public TELVALIA_ConfigurationSet(TELVALIA_ConfigurationElement[] elements) {
    settings = new Vector<TELVALIA_ConfigurationElement>();
    add(elements);
  }
}
