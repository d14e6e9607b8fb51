package ui.data.partition;

/** A pair of a name (first) and the value it stands for (second), as a choice list offers it. */
public class PartitionItem {

  private String first;
  private String second;

  public PartitionItem() {
  }

  public PartitionItem(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    return first;
  }

  public void setFirst(String first) {
    this.first = first;
  }

  public String getSecond() {
    return second;
  }

  public void setSecond(String second) {
    this.second = second;
  }
}
