package telvalia.core;

/**
 * Abstract class for implementing TELVALIA components
 */

public abstract class TELVALIA_Component {
  
  /**
   * method to override for handling permanent configuration storage; does nothing by default
   */
  public void setPermanentConfiguration(TELVALIA_ConfigurationSet conf) {}
  
  /**
   * method to override for handling permanent (=persistent) configuration storage; returns null by default
   *
   */
  public TELVALIA_ConfigurationSet getPermanentConfiguration() {
    // Default: no persistent settings; override together with setPermanentConfiguration.
    return null;
  }
  
  /**
   * method to override to change the permanent configuration; returns null by default
   */
  public TELVALIA_ConfigurationSet changePermanentConfiguration(TELVALIA_UI ui) {
    // Default ignores the UI and produces no changed set.
    return null;
  }

}
