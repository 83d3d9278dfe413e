package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the password-reset server.
 */
public class Password implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
