package com.google.mediapipe.solutioncore;

/**
 * Stand-in for MediaPipe's ResultListener (the library is not served).
 */
public interface ResultListener<T> {
    void run(T result);
}
