// Stand-in for the host application's plug-in API: marks a plug-in that contributes services.
package seeme.plugin;

public interface ServicePlugIn {
}
