package telvalia.core;

/**
 * Dummy class that just runs TELVALIA_Core
 * @see TELVALIA_Core
 */
class TELVALIA extends TELVALIA_Component {
  public static void main(String[] cmdline) {
    // Passes the command-line arguments unchanged to a new TELVALIA_Core.
    new TELVALIA_Core().run(cmdline);
  }
}
