// Stand-in for the ironSource mediation SDK (no network, no ads served): the placement a reward is for.
package com.ironsource.mediationsdk.model;

public class Placement {
}
