/*
 * Stateless singleton for which every State compares equal, hashes to one fixed constant and
 * prints as "State".
 */
package app.state;

public final class State {
  public static final State INSTANCE = new State();

  private State() {
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof State)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return -1038194197;
  }

  @Override
  public String toString() {
    return "State";
  }
}
