package app.bridge;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

/** Handler of one event channel: sends named events to the sink the host attached. */
public final class EventStream implements EventChannel.StreamHandler {
    public final EventChannel channel;
    public EventChannel.EventSink sink;

    public EventStream(EventChannel channel) {
        this.channel = channel;
        // Registers in the constructor, so events flow once the host calls onListen.
        channel.setStreamHandler(this);
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.sink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.sink = null;
    }

    /** Hands map, with the event's name, to the attached sink if any. */
    public void send(String event, Map map) {
        // Events sent before onListen or after onCancel are dropped, not queued.
        if (this.sink != null) {
            // Changes the caller's map; an existing "event" key is overwritten.
            map.put("event", event);
            this.sink.success(map);
        }
    }
}
