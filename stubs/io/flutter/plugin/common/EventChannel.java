// Stand-in for Flutter's EventChannel (io.flutter.plugin.common), which no reachable registry serves:
// a named channel whose stream handler the host attaches and detaches, with the sink it hands that handler.
package io.flutter.plugin.common;

public final class EventChannel {
    public final String name;
    public StreamHandler handler;

    public EventChannel(String name) {
        this.name = name;
    }

    /** A null handler detaches the current one. */
    public void setStreamHandler(StreamHandler handler) {
        // Only stored here; Flutter registers the handler on the channel's messenger.
        this.handler = handler;
    }

    public interface EventSink {
        void success(Object event);

        void error(String code, String message, Object details);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }
}
