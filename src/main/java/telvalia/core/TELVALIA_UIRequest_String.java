/*
 * Describes a UI request for string input, storing its label and help text.
 */
package telvalia.core;

public class TELVALIA_UIRequest_String extends TELVALIA_UIRequest {
  @Override
  public RequestType getRequestType() {return RequestType.Request_String;}
  
  // constructors..
  public TELVALIA_UIRequest_String (String label, String help) {
    // new String throws NullPointerException when label or help is null.
    labelText = new String(label);
    helpText = new String(help);
  }
}
