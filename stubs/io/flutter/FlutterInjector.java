// Stand-in for the Flutter embedding (not served by the registries here): no Dart runs.
package io.flutter;

public final class FlutterInjector {
    private static final FlutterInjector instance = new FlutterInjector();
    private final FlutterLoader flutterLoader = new FlutterLoader();

    public static FlutterInjector instance() {
        return instance;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }

    public static final class FlutterLoader {
        /** Where a Flutter app keeps its compiled Dart bundle. */
        public String findAppBundlePath() {
            return "flutter_assets";
        }
    }
}
