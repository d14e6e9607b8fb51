package ui.data.timing;

/**
 * One source/destination clock pair of the design's clock interaction report: the worst setup
 * and hold slacks of the paths between the two clocks, their totals and endpoint counts, the
 * requirement of the worst paths and how the pair is classified (timed, asynchronous...). A null
 * slack means the pair has no such paths.
 */
public class ClockInteraction {

    private final String sourceClock;
    private final String destinationClock;
    private String edges = "";
    private String classification = "";
    private Double wns;
    private Double tns;
    private int tnsFailingEndpoints;
    private int tnsTotalEndpoints;
    private Double wnsRequirement;
    private Double whs;
    private Double ths;
    private int thsFailingEndpoints;
    private int thsTotalEndpoints;
    private Double whsRequirement;

    public ClockInteraction(String sourceClock, String destinationClock) {
        this.sourceClock = sourceClock == null ? "" : sourceClock;
        this.destinationClock = destinationClock == null ? "" : destinationClock;
    }

    public String getSourceClock() {
        return sourceClock;
    }

    public String getDestinationClock() {
        return destinationClock;
    }

    /** The clock edges of the worst setup path ("rise - rise"...). */
    public String getEdges() {
        return edges;
    }

    public void setEdges(String edges) {
        this.edges = edges == null ? "" : edges;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification == null ? "" : classification;
    }

    /** Sets the setup figures: worst and total slack, failing and total endpoints, requirement. */
    public void setSetup(Double wns, Double tns, int failing, int total, Double requirement) {
        this.wns = wns;
        this.tns = tns;
        this.tnsFailingEndpoints = failing;
        this.tnsTotalEndpoints = total;
        this.wnsRequirement = requirement;
    }

    /** Sets the hold figures: worst and total slack, failing and total endpoints, requirement. */
    public void setHold(Double whs, Double ths, int failing, int total, Double requirement) {
        this.whs = whs;
        this.ths = ths;
        this.thsFailingEndpoints = failing;
        this.thsTotalEndpoints = total;
        this.whsRequirement = requirement;
    }

    public Double getWns() {
        return wns;
    }

    public Double getTns() {
        return tns;
    }

    public int getTnsFailingEndpoints() {
        return tnsFailingEndpoints;
    }

    public int getTnsTotalEndpoints() {
        return tnsTotalEndpoints;
    }

    public Double getWnsRequirement() {
        return wnsRequirement;
    }

    public Double getWhs() {
        return whs;
    }

    public Double getThs() {
        return ths;
    }

    public int getThsFailingEndpoints() {
        return thsFailingEndpoints;
    }

    public int getThsTotalEndpoints() {
        return thsTotalEndpoints;
    }

    public Double getWhsRequirement() {
        return whsRequirement;
    }

    /** A setup or hold slack of the pair is negative. */
    public boolean isFailing() {
        return (wns != null && wns < 0) || (whs != null && whs < 0);
    }
}
