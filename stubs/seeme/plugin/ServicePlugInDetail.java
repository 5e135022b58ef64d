// Stand-in for the host application's plug-in API.
package seeme.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ServicePlugInDetail {
  Class<?> service();

  boolean implementation();
}
