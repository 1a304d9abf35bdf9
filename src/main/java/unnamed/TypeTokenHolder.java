/*
 * Keeps one shared anonymous TypeCapture of Object, created at class initialization and returned
 * by the static getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
  @NotNull
  private static final UserDataKey.TypeCapture<Object> TYPE_TOKEN = new UserDataKey.TypeCapture<Object>() {
    
  };
  
  @NotNull
  public static final UserDataKey.TypeCapture<Object> getTypeToken() {
    return TYPE_TOKEN;
  }
}
