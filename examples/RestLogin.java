/*
 * Logs in with a POST carrying the username and password fields, prints the cookies the client
 * then holds, and reuses the same client instance for a GET of one page whose body it prints. The
 * base address comes from the first argument.
 */
import com.lorbevel.restclient.Restful;

/**
 * 用Restful经HTTP登录本程序（种子管理员admin/admin），再用同一会话读代码表页面并打印。
 * 程序先以 mvn jetty:run 启动；参数为程序地址，默认 http://localhost:8080
 */
public class RestLogin {

	public static void main(String[] args) throws Exception {
		String base = args.length > 0 ? args[0] : "http://localhost:8080";
		Restful restful = new Restful();
		restful.setMethod(Restful.POST);
		restful.addParameter("username", "admin");
		restful.addParameter("password", "admin");
		restful.getString(base + "/login.do?method=authLogin");
		System.out.println("session: " + restful.getCookies());

		// Clearing drops the login fields so that the following GET does not send them again.
		restful.clearPrameters();
		restful.setMethod(Restful.GET);
		System.out.println(restful.getString(base + "/jsp/platform/codeInfo/codeInfo.jsp"));
	}
}
