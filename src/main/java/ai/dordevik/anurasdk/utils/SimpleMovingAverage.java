package ai.dordevik.anurasdk.utils;

import androidx.annotation.RestrictTo;

import java.util.LinkedList;
import java.util.Queue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SimpleMovingAverage {
  // thickness of the moving average
  private final int period;

  // array to hold values to include in moving average
  private final Queue<Double> dataset;
  // running total of all values in the queue
  private double sum;

  public SimpleMovingAverage(int period) {
    Assertions.checkArgument(period > 0, "Period of moving average should be bigger than 0!");

    this.dataset = new LinkedList<>();
    this.period = period;
  }

  public void appendData(double newData) {

     /* We need to do three things with each new value:
        (a) add it to our queue
        (b) increase our sum
        (c) see if we can take anything out */

    // do (a) and (b)
    sum += newData;
    dataset.add(newData);
    // do (c) - have we gone over our limit?
    if (dataset.size() > period) {
      sum -= dataset.poll();
    }
  }

  public double getMean() {
    // This divides by period even before the queue is full, so early means are scaled down: with
    // period 4 and a single value 8, it returns 2.
    return sum / period;
  }
}
