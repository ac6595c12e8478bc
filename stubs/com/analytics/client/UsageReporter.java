/*
 * Stand-in for the analytics client library's usage reporter. It sends nothing over the network:
 * while started it keeps the logged events, and sendReport hands the pending events over as the
 * last sent report.
 */
package com.analytics.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsageReporter {
    /** One logged event: its name and a copy of its values. */
    public static final class Event {
        public final String name;
        public final Map<String, String> values;
        public final long time;

        Event(String name, Map<String, String> values, long time) {
            this.name = name;
            this.values = values;
            this.time = time;
        }
    }

    private final Context context;
    private final String appKey;
    private boolean started;
    private final List<Event> pending = new ArrayList<Event>();
    private final List<List<Event>> sent = new ArrayList<List<Event>>();

    public UsageReporter(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized void logEvent(String name, Map<String, String> values) {
        if (!started)
            return;
        Map<String, String> copy = values == null ? new HashMap<String, String>() : new HashMap<String, String>(values);
        pending.add(new Event(name, Collections.unmodifiableMap(copy), System.currentTimeMillis()));
    }

    /** Hands the pending events over as one report; nothing is sent when there are none. */
    public synchronized void sendReport() {
        if (pending.isEmpty())
            return;
        sent.add(Collections.unmodifiableList(new ArrayList<Event>(pending)));
        pending.clear();
    }

    public synchronized List<List<Event>> getSentReports() {
        return new ArrayList<List<Event>>(sent);
    }
}
