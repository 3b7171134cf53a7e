// Stand-in for the Flutter camera plugin's ImageStreamReader: reports stream failures on the event sink.
package io.flutter.plugins.camera.media;

import io.flutter.plugin.common.EventChannel;

public final class ImageStreamReader {
    public static void a(EventChannel.EventSink sink, IllegalStateException e) {
        sink.error(e.getClass().getSimpleName(), e.getMessage(), null);
    }
}
