/*
 * Holds the id of a design cloned in the editor until the design library takes it from the
 * application.
 */
package com.cyratec.luthierlab.library.editor;

public class EditorSession {
  private final String id;

  EditorSession(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
