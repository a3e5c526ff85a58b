/*
 * Times playing with SystemClock.elapsedRealtime. start opens a span and stop adds that span to
 * accumulated. pause, stop(boolean) or getElapsed close the run: elapsed is set to the open span
 * plus accumulated and both are reset, so each result covers only the time since the last close.
 */
package com.jalvatia.v4.stream;

import android.os.SystemClock;

public class PlayTimer {
    long accumulated = 0;
    long startedAt = 0;
    public int startCount;
    long elapsed = 0;
    boolean running = false;
    boolean active = false;
    
    public PlayTimer() {
        
    }
    
    public PlayTimer(long startedAt) {
        this.active = true;
        this.startedAt = startedAt;
    }
    
    public void pause(boolean running) {
        this.active = false;
        // With nothing timed since the last close, pause returns early and leaves elapsed and
        // running as they were. Example: start at 1000, stop at 4000, start at 10000, pause at
        // 12000 gives elapsed 5000.
        if(this.startedAt <= 0 && this.accumulated <= 0) {
            return;
        }
        this.running = running;
        if(this.startedAt <= 0) {
            elapsed = accumulated;
        } else {
            elapsed = SystemClock.elapsedRealtime() - startedAt + accumulated;
        }
        this.startedAt = 0;
        this.accumulated = 0;
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    public long getElapsed() {
        // Reading closes an active run through pause(false), so it also clears running.
        if(this.active) {
            pause(false);
        }
        return elapsed;
    }
    
    public void start() {
        this.active = true;
        // A repeated start while a span is open neither restarts the span nor counts again.
        if(this.startedAt <= 0) {
            this.startedAt = SystemClock.elapsedRealtime();
            this.startCount ++;
        }
    }
    
    public void stop() {
        if(this.startedAt > 0) {
            this.accumulated += SystemClock.elapsedRealtime() - this.startedAt;
        }
        this.startedAt = 0;
    }

    /** Ends the span as pause does; running tells whether playing went on. */
    public void stop(boolean running) {
        pause(running);
    }
}
