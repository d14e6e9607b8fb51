package ui.data.noc;

/**
 * A NoC project (a NoC design of its own, outside a block design): its NoC system with the NoC
 * compiler's results, and whether that solution is older than the design.
 */
public class NocProject {
    private final NocSystem system = new NocSystem();
    private boolean solutionOutOfDate = true;

    public NocSystem getSystem() {
        return system;
    }

    public boolean isSolutionOutOfDate() {
        return solutionOutOfDate;
    }

    public void setSolutionOutOfDate(boolean outOfDate) {
        solutionOutOfDate = outOfDate;
    }

    /** The NoC system of a project. */
    public static class NocSystem {
        private final NocResults results = new NocResults();

        public NocResults getNocResults() {
            return results;
        }
    }

    /** The NoC compiler's results of a system: the estimated power (0 when not estimated). */
    public static class NocResults {
        private float estimatedPower;

        public float getEstimatedPower() {
            return estimatedPower;
        }

        public void setEstimatedPower(float power) {
            estimatedPower = power;
        }
    }
}
