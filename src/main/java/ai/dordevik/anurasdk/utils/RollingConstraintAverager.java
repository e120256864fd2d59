package ai.dordevik.anurasdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Deprecated(forRemoval = true, since = "2.4.0")
public class RollingConstraintAverager {
  private static String TAG = "RollingConstraintAverager";

  private int element;
  // The elements
  private ArrayList<Integer> reasonValues = new ArrayList<>();
  private long logIndex = 0;
  private int reasonSpan; // for saving the most # reason values

  //Function to obtain the result
  private int getMostFrequentElement(ArrayList<Integer> arr) {
    HashMap<Integer, Integer> frequency = new HashMap<Integer, Integer>();

    for (int i = 0; i < arr.size(); i++) {
      int element = arr.get(i);
      if (frequency.containsKey(element)) {
        int oldFrequency = frequency.get(element);
        int newFrequency = oldFrequency + 1;
        frequency.put(element, newFrequency);
      } else {
        frequency.put(element, 1);
      }
    }
    int element = 0;
    int frequencyCounter = 1;
    for (Map.Entry<Integer, Integer> e : frequency.entrySet()) {
      // Using >= means that among tied counts, the entry the HashMap iterates last wins. If every
      // value is unique, the result is still one of them. An empty list returns 0.
      if (e.getValue() >= frequencyCounter) {
        element = e.getKey();
        frequencyCounter = e.getValue();
      }
    }

    // The counter advances only when some value repeats, so this logs the first such call and
    // every 30th after.
    if (frequencyCounter > 1 && logIndex++ % 30 == 0) {
      AnuLogUtil.v(TAG, "The most frequent element : " + element + " Its frequency :" + frequencyCounter);
    }

    return element;
  }

  // This function adds the new element to array and removes the first element once the span is exceeded
  public void addReasonValue(int newValue) {
    reasonValues.add(newValue);
    // The span defaults to 0, so until setReasonSpan is called each added value is removed at once
    // and getMaxOccurred returns 0.
    if (reasonValues.size() > reasonSpan) {
      // Remove the first element of array
      if (!reasonValues.isEmpty()) {
        reasonValues.remove(0);
      }
    }
  }

  public void clearReason() {
    reasonValues.clear();
  }

  // To get the most frequent element of the array
  public int getMaxOccurred() {
    return getMostFrequentElement(reasonValues);
  }

  public void setReasonSpan(int reasonSpan) {
    this.reasonSpan = reasonSpan;
  }
}
