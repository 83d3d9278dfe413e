package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the location upload server (mdm.example: EMM and MDM location upload).
 */
public class Location implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
