package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the SSO server (sso*.example: login, renew, token check, domain list).
 */
public class Sso implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
