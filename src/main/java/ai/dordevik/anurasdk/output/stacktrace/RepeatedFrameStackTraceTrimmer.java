package ai.dordevik.anurasdk.output.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stack trace trimming strategy that removes repeated frames. It will only keep the repeated frames
 * until there are maxRepetitions of repeat frames.
 */
public class RepeatedFrameStackTraceTrimmer implements StackTraceTrimmingStrategy {
    public final int maxSize;

    /**
     * maxSize is used as the number of repetitions kept, not as a frame count.
     */
    public RepeatedFrameStackTraceTrimmer(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stacktrace) {
        // Returns the input array itself when no frame was removed.
        StackTraceElement[] trimmed = trimRepeatedFrames(stacktrace, maxSize);
        if(trimmed.length < stacktrace.length){
            return trimmed;
        }
        return stacktrace;
    }

    /**
     * Remove repeated frames in the stack trace, keeping at most maxRepetitions repetitions of each repeated sequence.
     */
     public static StackTraceElement[] trimRepeatedFrames(StackTraceElement[] stacktrace, int maxRepetitions){
         Map<StackTraceElement, Integer> lastInstanceIndex = new HashMap<>();
         // The output can never be longer than the input, so a buffer the size of the input cannot
         // overflow.
         StackTraceElement[] newTrace = new StackTraceElement[stacktrace.length];
         int newTraceIndex = 0;
         int instancesFound = 1;

         for(int i = 0; i < stacktrace.length; i++){
             StackTraceElement frame = stacktrace[i];
             Integer previousInstance = lastInstanceIndex.get(frame);
             // index of this frame before any skipped repetition
             int frameIndex = i;
             // With maxRepetitions 2, A B A B A B C becomes A B A B C. The second A B is copied
             // and the third is skipped.
             if(previousInstance != null && isRepeatingSequence(stacktrace, previousInstance, i)){
                 //If we have previously reached the maximum number of repeats, skip the frames until this repetition is done.
                int sequenceLength = i - previousInstance;
                if(instancesFound < maxRepetitions) {
                    System.arraycopy(stacktrace, i, newTrace, newTraceIndex, sequenceLength);
                    newTraceIndex += sequenceLength;
                    instancesFound++;
                }
                // Jumps over the rest of the repeated run. The loop's increment then lands on the
                // frame after it.
                i += sequenceLength - 1;
             }else{
                 // Any frame that does not continue a repeat resets the count.
                 instancesFound = 1;
                 newTrace[newTraceIndex] = stacktrace[i];
                 newTraceIndex++;
             }
             lastInstanceIndex.put(frame, frameIndex);
         }
         StackTraceElement[] result = new StackTraceElement[newTraceIndex];
         //noinspection SuspiciousSystemArraycopy
         System.arraycopy(newTrace, 0, result, 0, newTraceIndex);
         return result;
    }

    /**
     * Checks if a sequence of StackTraceElement starting at start2 is repeating the sequence starting at start1.
     * @param stacktrace the StackTraceElement array to check.
     * @param start1 the start of the first sequence.
     * @param start2 the start of the second sequence.
     * @return true if it's a repeating sequence, otherwise false.
     */
    public static boolean isRepeatingSequence(StackTraceElement[] stacktrace, int start1, int start2){
        int length = start2 - start1;
        // Returns false when the second run would pass the end of the array. For example, start1 2
        // and start2 5 in a trace of 7 frames needs index 7.
        if(start2 + length > stacktrace.length){
            return false;
        }

        for(int i = 0; i < length; i++){
            if(!stacktrace[start1+i].equals((stacktrace[start2+i]))){
                return false;
            }
        }
        return true;
    }
}
