package standin.backend;

import standin.BackEnd;
import standin.StandIn;

/**
 * Stand-in for the update server (appupdate*.example, updates.example: version check, download report, deploy list, APK download).
 */
public class Update implements BackEnd {

	@Override
	public void register(StandIn.Routes routes) {
	}
}
