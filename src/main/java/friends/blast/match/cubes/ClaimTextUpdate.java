/*
 * Two-method interface: one method returns an int claim coefficient, the other sets claim text
 * from a number of coins.
 */
package friends.blast.match.cubes;

public interface ClaimTextUpdate {

    int getClaimCoefficient();
    void setClaimText(int coinsNumber);
}
