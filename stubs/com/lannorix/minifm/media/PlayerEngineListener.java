// Stand-in for the radio SDK's player listener (com.lannorix.minifm.media.PlayerEngineListener).
// The first commit only stores and hands one back, and calls none of its methods.
package com.lannorix.minifm.media;

public interface PlayerEngineListener {
}
