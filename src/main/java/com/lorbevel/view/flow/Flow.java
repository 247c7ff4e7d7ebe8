/*
 * Describes a flow chart view made of a start node, an end node, further nodes, routes between
 * them and flow variables, and renders it. initByJSON loads size, routes and active route ids;
 * init then wires each node to its outgoing routes and each route to its endpoint objects by
 * matching ids. createImage draws the routes onto a background image and stores each drawn arrow
 * on its route, which toMapArea reads to build an HTML image map, so createImage must run before
 * toMapArea. toMap serialises the chart, and doStart and doEnd emit the wrapping HTML.
 */
package com.lorbevel.view.flow;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.wifachart.to.shape.LineArrowShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 流程图.
 */
public class Flow extends AbstractView {

    private String name; // 流程图名称
    private List<Route> routes = new ArrayList<Route>();
    private List<FlowNode> nodes = new ArrayList<FlowNode>();
    private int width;
    private int height;
    private BufferedImage image;
    private StartNode startNode;
    private EndNode endNode;
    /**
     * Ids of routes that createImage draws in red with a thicker stroke; initByJSON appends to
     * this list rather than replacing it.
     */
    private List<String> activeRouteIdList = new ArrayList<String>();

    private String refTable;  //  表单的连接表，流程在这里有个对应的流程资料包
    private String pkColumn; // 表单主键字段
    private String statusColumn; // 表单状态字段

    public static int FORM_STATUS_PASS = 3; //通过（结束）

    private String dataPackageId; // 流程图资料包ID

    private List<FlowVar> vars = new ArrayList<FlowVar>();

    public List<FlowVar> getVars() {
        return vars;
    }

    public void setVars(List<FlowVar> vars) {
        this.vars = vars;
    }

    public void addActiveRouteId(String routeId) {
        activeRouteIdList.add(routeId);
    }

    public void addVar(FlowVar var) {
        vars.add(var);
    }

    public String getDataPackageId() {
        return dataPackageId;
    }

    public void setDataPackageId(String dataPackageId) {
        this.dataPackageId = dataPackageId;
    }

    public String getRefTable() {
        return refTable;
    }

    public void setRefTable(String refTable) {
        this.refTable = refTable;
    }

    public String getPkColumn() {
        return pkColumn;
    }

    public void setPkColumn(String pkColumn) {
        this.pkColumn = pkColumn;
    }

    public String getStatusColumn() {
        return statusColumn;
    }

    public void setStatusColumn(String statusColumn) {
        this.statusColumn = statusColumn;
    }

    /**
     * 给所有连接获得对象的引用.
     */
    public void init() {
        // Each node receives the routes whose start is its id, that is its outgoing routes;
        // startNode and endNode must be non-null here.
        startNode.setMyRoutes(getRoutes(startNode.getId()));
        endNode.setMyRoutes(getRoutes(endNode.getId()));
        for (int i = 0; i < nodes.size(); i++) {
            FlowNode node = nodes.get(i);
            node.setMyRoutes(getRoutes(node.getId()));
        }
        // Route endpoints resolve by id against the start node, the end node, then nodes, so a
        // later match in nodes replaces an earlier one; route start and end ids must be non-null
        // since equals is called on them, and an id matching nothing leaves that endpoint unset.
        for (int i = 0; i < routes.size(); i++) {
            Route route = routes.get(i);
            if (route.getStart().equals(startNode.getId())) {
                route.setStartNode(startNode);
            }
            if (route.getEnd().equals(endNode.getId())) {
                route.setEndNode(endNode);
            }
            for (int j = 0; j < nodes.size(); j++) {
                if (route.getStart().equals(nodes.get(j).getId())) {
                    route.setStartNode(nodes.get(j));
                }
                if (route.getEnd().equals(nodes.get(j).getId())) {
                    route.setEndNode(nodes.get(j));
                }
            }
        }
    }

    /**
     * 获得某个节点.
     */
    public FlowNode getNode(String nodeId) {
        // Searches only the nodes list, so start and end nodes are not found here; returns null
        // when no id matches.
        for (FlowNode flowNode : nodes) {
            if (flowNode.getId().equals(nodeId)) {
                return flowNode;
            }
        }
        return null;
    }

    public void addNode(FlowNode node) {
        nodes.add(node);
    }

    public void addRoute(Route route) {
        routes.add(route);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void initByJSON(JSONObject jsonObject) {
        // Only id, size, routes and active route ids are read here, so nodes, start, end and vars
        // keep their current values.
        this.id = jsonObject.getString("id");
        this.width = jsonObject.getInt("width");
        this.height = jsonObject.getInt("height");
        JSONArray jsonArray = jsonObject.getJSONArray("routes");
        Iterator<JSONObject> routesJSON = jsonArray.iterator();
        // Routes are replaced by a fresh list built from the JSON array, each entry filled by
        // Route.initByJSON.
        this.routes = new ArrayList<Route>();
        while (routesJSON.hasNext()) {
            JSONObject routeJSON = routesJSON.next();
            Route route = new Route();
            route.initByJSON(routeJSON);
            routes.add(route);
        }
        // Any exception while reading the active route ids is swallowed, and ids already added
        // stay in the list.
        try {
            JSONArray jsonActiveRouteIdArray = jsonObject.getJSONArray("activeRouteIdList");
            Iterator<String> activeRouteIdIt = jsonActiveRouteIdArray.iterator();
            while (activeRouteIdIt.hasNext()) {
                String string = activeRouteIdIt.next();
                this.addActiveRouteId(string);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public String getControlType() {
        return "Flow";
    }

    @Override
    public Map toMap() {
        // Adds chart fields on top of the base map; nodes, routes and vars are nested as their own
        // maps, and start and end entries appear only when those nodes are set.
        Map<String, Object> map = super.toMap();
        map.put("name", name);
        map.put("refTable", refTable);
        map.put("pkColumn", pkColumn);
        map.put("width", width);
        map.put("height", height);
        map.put("statusColumn", statusColumn);
        map.put("dataPackageId", dataPackageId);
        map.put("activeRouteIdList", activeRouteIdList);

        List nodesMap = new ArrayList();
        for (FlowNode flowNode : nodes) {
            nodesMap.add(flowNode.toMap());
        }
        map.put("nodes", nodesMap);

        List routesMap = new ArrayList();
        for (Route route : routes) {
            routesMap.add(route.toMap());
        }
        map.put("routes", routesMap);

        if (startNode != null) {
            map.put("startNode", startNode.toMap());
        }
        if (endNode != null) {
            map.put("endNode", endNode.toMap());
        }
        List varsMap = new ArrayList();
        for (FlowVar var : vars) {
            varsMap.add(var.toMap());
        }
        map.put("vars", varsMap);
        return map;
    }

    /**
     * 生成表格背景图
     */
    public void createImage() {
        try {
            System.out.println("test111width:" + this.width);
            System.out.println("test111height:" + this.height);
            System.out.println("test11height:" + this.routes.size());
            // Width and height must be positive or this constructor throws; the catch below only
            // prints the error, and because this.image is assigned at the end the previous image
            // is kept.
            BufferedImage image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);


            image.flush();
            System.out.println("test1SS11width:" + this.width);
            System.out.println("test1SS11height:" + this.height);
            System.out.println("testS11height:" + this.routes.size());
            Graphics2D graphics = image.createGraphics();
            System.out.println("testwss1width:" + this.width);
            System.out.println("testssheight:" + this.height);
            System.out.println("test1ssheight:" + this.routes.size());
            RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.addRenderingHints(renderingHints);

            System.out.println("test1width:" + this.width);
            System.out.println("test1height:" + this.height);
            System.out.println("test1height:" + this.routes.size());
            // 绘制背景
            // 先填充背景
            graphics.setPaint(new Color(16777215));
            // Fills the whole canvas with RGB 0xFFFFFF (white) first, then GraphicsUtil tiles the
            // classpath background bitmap over the image in repeat mode.
            graphics.fillRect(0, 0, width, height);
            GraphicsUtil.drawBackgroundImage(image, ImageIO.read(Flow.class.getClassLoader().getResource("config/images/flow_background.bmp")), "repeat");


            System.out.println("test1height2222:" + this.routes.size());
            if (routes != null) {
                for (int i = 0; i < this.routes.size(); i++) {
                    Route route = this.routes.get(i);
                    // Each route starts gray with a 1-pixel stroke and turns red with a 2-pixel
                    // stroke if its id is in activeRouteIdList; the stroke is reset every
                    // iteration so a highlighted route does not thicken the next one.
                    Color routeColor = Color.gray;
                    graphics.setStroke(new BasicStroke(1f));
                    if (activeRouteIdList != null) {
                        for (String activeRouteId : activeRouteIdList) {
                            if (activeRouteId != null && activeRouteId.equals(route.getId())) {
                                routeColor = Color.red;
                                graphics.setStroke(new BasicStroke(2));
                                break;
                            }
                        }
                    }
                    LineArrowShape lineArrow = new LineArrowShape();
                    lineArrow.setStartPoint(new PointShape(route.getStartX(), route.getStartY()));
                    lineArrow.setEndPoint(new PointShape(route.getEndX(), route.getEndY()));
                    lineArrow.setBackgroundPaint(routeColor);
                    lineArrow.draw(graphics);

                    // A non-empty expression is drawn as a label along the arrow: the graphics
                    // rotate about the start point by the arrow angle, the text is centred on the
                    // arrow's x length and lifted 3 pixels, then the rotation is undone so later
                    // routes draw unrotated.
                    if (!CommonUtil.isNullorEmpty(route.getExpression())) {
                        int x = route.getStartX();
                        int y = route.getStartY();
                        double arl = lineArrow.getAngle();

                        int width = GraphicsUtil.getPixelWidth(graphics, graphics.getFont(), route.getExpression());
                        // The local width is the label's pixel width, shadowing the field.
                        // Example: x length 100 and text width 40 place the text 30 pixels past
                        // the start point.
                        int sX = x + (lineArrow.getXLength() - width) / 2;
                        int sY = y - 3;

                        graphics.rotate(arl, x, y);
                        graphics.setPaint(Color.black);
                        graphics.drawString(route.getExpression(), sX, sY);
                        graphics.rotate(-arl, x, y);
                    }

                    // Kept on the route so toMapArea can read the arrow's area coordinates.
                    route.setShape(lineArrow);
                }
            }


            this.image = image;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        System.out.println("test1height333:" + this.routes.size());
    }

    public String toMapArea() {
        StringBuffer sb = new StringBuffer();
        // Map id and name are map_ followed by the view id; each route becomes a polygon area
        // keyed by its id with its name as title, blank when the name is null, and every route
        // needs a shape from createImage since getShape() is used unchecked.
        String mapId = "map_" + this.getId();
        sb.append("<map id=\"" + mapId + "\" name=\"" + mapId + "\">");
        if (routes != null) {
            for (int i = 0; i < this.routes.size(); i++) {
                Route route = this.routes.get(i);
                String coords = route.getShape().toAreaCoords();
                String shapeType = null;
                shapeType = "polygon";
                if (shapeType != null) {
                    sb.append("<area id=\"" + route.getId() + "\" href=\"#\" shape=\"" + shapeType + "\"  title=\"" + (route.getName() == null ? "" : route.getName()) + "\" coords=\"" + coords + "\">");
                    sb.append("");
                }
            }
        }
        sb.append("</map>");
        return sb.toString();
    }

    @Override
    protected String doEnd() {
        // Adds a canvas and closes the div that doStart opens.
        StringBuffer sb = new StringBuffer();

        // canvas
        sb.append("<canvas class=\"canvas-panel\" width=\"100%\" height=\"100\"></canvas>");


        sb.append("</div>");
        return sb.toString();
    }

    @Override
    protected String doStart() {
        StringBuffer sb = new StringBuffer();
        // Opens the wrapper div carrying the view's properties; doEnd closes it.
        sb.append("<div " + this.getProperties() + ">");

        return sb.toString();
    }

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public StartNode getStartNode() {
        return startNode;
    }

    public void setStartNode(StartNode startNode) {
        this.startNode = startNode;
    }

    public EndNode getEndNode() {
        return endNode;
    }

    public void setEndNode(EndNode endNode) {
        this.endNode = endNode;
    }

    public List<FlowNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<FlowNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns the routes leaving nodeId in list order, or an empty list when none start there.
     */
    public List<Route> getRoutes(String nodeId) {
        List<Route> list = new ArrayList<Route>();
        for (int j = 0; j < routes.size(); j++) {
            Route r = routes.get(j);
            if (r.getStart().equals(nodeId)) {
                list.add(r);
            }
        }
        return list;
    }
}
