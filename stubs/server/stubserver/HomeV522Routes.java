/* Stand-in server for tests (not part of the app): the calls of the V522 home (MainActivityV522) and its
 * Today page — the week and term (api/common/weeks in WeekResult's names, api/v5.2.1/pc/common/term), the CDN lock
 * (cdn_usabletime), the LAN address probe (getlocalip answers this server's own host), a parent's
 * student (api/getStudentIdByParentId), the lesson count per day (getCourseNumByDay) and the day's
 * timeline (timeLineSchedule), the own-schedule add/delete, and the Study page's grades and subjects
 * of the school (getAllSubjectType) and open-course list
 * (getOpenCourseList: name filtered by keywords, paged by currentPage/pageSize), the timetable screen's
 * schemes, periods and week (pc/common/scheme, pc/common/time, pc/mine/schedule: the user's weekly
 * timetable laid on the dates asked for; getWhichWeek, the week of a picked day, as the V5.2.1 call answers
 * it), the user's course classes (GetCourseClassInfo) and their classrooms now in class
 * (mediateach/onlinecourse: those whose teacher PC is online), and the teacher popup's calls (getTeacherInfo,
 * followTeacher) and Mine's lists (followed teachers, watch history,
 * collected courses) and search: the same as the V5.2.1 ones (HomeV5Routes), the course state in the V522 meaning;
 * the Study page's recommend page, section lists with their filter groups, a subject tab's list and the Study
 * search (getCoursesSeriesBySubject: by keywords, college, subjectId and gradeId, paged), and a course page's
 * recommendations (data-v522.json's studyCourses), and lecture booking: a lecture not started yet (liveStatus 3) is
 * booked or cancelled per user (orderCourse, kept in memory) and the live page's course info (getCourseInfoByID,
 * LiveRoutes) carries the user's booking and the count (courseOrder, orderNum). Answers
 * {"code","message","data"} (code 0 is success), read from data-v5.json and data-v522.json; a lesson's
 * date is the server's today plus its dayOffset. An own schedule entry (addSchedule) becomes a lesson
 * of its day (acourseTag 2) and, with repeat days (1 Monday .. 7 Sunday), of each such weekday. */
package stubserver;

import static stubserver.StubData.parseInt;
import static stubserver.StubData.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public class HomeV522Routes implements RouteModule {

    /** the data file of the V5 / V522 homes, kept in the shared data tree under "v5" */
    public static JsonObject v5(StubData data) {
        return data.section("v5", "data-v5.json");
    }

    /** this module's own data (data-v522.json), kept in the shared data tree under "v522" */
    public static JsonObject v522(StubData data) {
        return data.section("v522", "data-v522.json");
    }

    @Override
    public void register(Router router, final StubData data) {
        // week and term name (DataObserver envelope {code,msg,data})
        router.get("api/common/weeks", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "");
            // in the names of the app's WeekResult (the data file keeps the platform's capitalised names)
            JsonObject weeks = v5(data).getAsJsonObject("weeks");
            JsonObject week = new JsonObject();
            week.add("currentWeek", weeks.get("CurrentWeek"));
            week.addProperty("currentDate", LocalDate.now().toString());
            week.add("totalWeeks", weeks.get("TotalWeeks"));
            week.add("termName", weeks.get("TermName"));
            out.add("data", week);
            return StubResponse.json(out);
        });
        router.get("api/v5.2.1/pc/common/term", request -> {
            JsonElement term = v5(data).getAsJsonObject("terms").get(request.param("schoolId"));
            return term == null ? result(1, "无学期信息", null) : result(0, "", term);
        });
        router.get("api/v5.2.2/onlineClass/cdn_usabletime", request -> cdn(data, request));
        // the LAN probe: the address this server is reached at, the port left to the caller (empty message)
        router.get("api/v5.2.2/onlineClass/getlocalip", request -> {
            String host = request.baseUrl.replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
            return result(0, "", new JsonPrimitive(host));
        });
        router.get("api/getStudentIdByParentId", request -> {
            JsonElement child = v5(data).getAsJsonObject("parents").get(request.param("userId"));
            return child == null ? result(1, "未绑定学生", null) : result(0, "", child);
        });

        router.get("api/v5.2.2/onlineClass/getCourseNumByDay", request -> {
            LocalDate first;
            try {
                first = LocalDate.parse(request.param("currentDay"));
            } catch (DateTimeParseException e) {
                return result(1, "日期格式错误", null);
            }
            int days = parseInt(request.param("days"), 14);
            JsonArray out = new JsonArray();
            for (int i = 0; i < days; i++) {
                String day = first.plusDays(i).toString();
                JsonObject d = new JsonObject();
                d.addProperty("day", day);
                d.addProperty("courseNum", lessonsV522(data, request.param("userId"), day).size());
                out.add(d);
            }
            return result(0, "", out);
        });
        router.get("api/v5.2.2/onlineClass/timeLineSchedule", request ->
                result(0, "", lessonsV522(data, request.param("userId"), request.param("nowDate"))));

        router.get("api/v5.2.2/onlineClass/getAllSubjectType", request -> {
            JsonElement types = v5(data).getAsJsonObject("subjectTypes").get(request.param("schoolId"));
            return types == null ? result(1, "无学科信息", null) : result(0, "", types);
        });
        router.get("api/v5.2.2/onlineClass/getOpenCourseList", request -> {
            JsonArray all = v5(data).getAsJsonArray("openCourses");
            JsonArray hits = new JsonArray();
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("courseName").getAsString().contains(request.param("keywords"))) {
                    hits.add(v522State(e.getAsJsonObject()));
                }
            }
            return result(0, "", StubData.page(hits, request.param("currentPage"), request.param("pageSize"), 10));
        });

        // own schedule: an entry becomes a lesson of the user on its day (and on its repeat weekdays)
        router.post("api/v5.2.2/onlineClass/addSchedule", request -> {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String name = text(body, "planContent");
            String[] when = text(body, "startTime").trim().split("\\s+");
            LocalDate day;
            java.time.LocalTime time;
            try {
                day = LocalDate.parse(when[0]);
                time = java.time.LocalTime.parse(when.length > 1 ? when[1] : "",
                        java.time.format.DateTimeFormatter.ofPattern("H:m"));
            } catch (Exception e) {
                return result(1, "时间格式错误", new JsonPrimitive(false));
            }
            if (name.isEmpty() || data.user(text(body, "userId")) == null) {
                return result(1, "计划内容或用户为空", new JsonPrimitive(false));
            }
            JsonObject lesson = new JsonObject();
            synchronized (data.root()) {
                JsonArray all = v522(data).getAsJsonArray("lessons");
                lesson.addProperty("courseID", "OWN-" + (all.size() + 1));
                lesson.addProperty("userId", text(body, "userId"));
                lesson.addProperty("day", day.toString());
                lesson.addProperty("repeatFlag", text(body, "repeatFlag"));
                lesson.addProperty("courseName", name);
                lesson.addProperty("courseSubject", "");
                lesson.addProperty("startTime", time.toString());
                lesson.addProperty("endTime", "");
                lesson.addProperty("roomName", text(body, "address"));
                lesson.addProperty("acourseTag", 2);
                all.add(lesson);
            }
            return result(0, "", new JsonPrimitive(true));
        });
        router.get("api/v5.2.2/onlineClass/deleteSchedule", request -> {
            synchronized (data.root()) {
                JsonArray all = v522(data).getAsJsonArray("lessons");
                for (int i = 0; i < all.size(); i++) {
                    JsonObject l = all.get(i).getAsJsonObject();
                    // only own entries can be deleted
                    if (l.get("courseID").getAsString().equals(request.param("id")) && l.get("acourseTag").getAsInt() == 2) {
                        all.remove(i);
                        return result(0, "", new JsonPrimitive(true));
                    }
                }
            }
            return result(1, "计划不存在", new JsonPrimitive(false));
        });

        // the timetable screen: schemes, the periods of a scheme, the user's week laid on the dates asked for
        router.get("api/v5.2.2/pc/common/scheme", request -> {
            JsonElement list = v5(data).getAsJsonObject("schemes").get(request.param("schoolId"));
            return list == null ? result(1, "无作息方案", null) : result(0, "", list);
        });
        router.get("api/v5.2.2/pc/common/time", request -> {
            JsonElement hours = v522(data).getAsJsonObject("classHours").get(request.param("schemeId"));
            return hours == null ? result(1, "无课时信息", null) : result(0, "", hours);
        });
        router.get("api/v5.2.2/pc/mine/schedule", request -> {
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(request.param("startDate"));
                to = LocalDate.parse(request.param("endDate"));
            } catch (DateTimeParseException e) {
                return result(1, "日期格式错误", null);
            }
            JsonElement week = v522(data).getAsJsonObject("timetable").get(request.param("userId"));
            JsonArray hours = v522(data).getAsJsonObject("classHours").getAsJsonArray(request.param("schemeId"));
            JsonArray out = new JsonArray();
            // one week at most: the screen lays the days in columns by their order
            for (LocalDate d = from; !d.isAfter(to) && out.size() < 7; d = d.plusDays(1)) {
                JsonArray list = new JsonArray();
                for (JsonElement e : week == null ? new JsonArray() : week.getAsJsonArray()) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("weekDay").getAsInt() != d.getDayOfWeek().getValue()) {
                        continue;
                    }
                    JsonObject cell = l.deepCopy();
                    cell.remove("weekDay");
                    cell.addProperty("mergeNums", 1);
                    for (JsonElement h : hours == null ? new JsonArray() : hours) {
                        if (h.getAsJsonObject().get("classHourId").getAsString().equals(text(l, "classHourId"))) {
                            cell.add("startTime", h.getAsJsonObject().get("startTime"));
                            cell.add("endTime", h.getAsJsonObject().get("endTime"));
                        }
                    }
                    // the screen's liveStatus: 1 playback (a past lesson), 2 live
                    cell.addProperty("liveStatus", d.isBefore(LocalDate.now()) ? 1 : 0);
                    list.add(cell);
                }
                JsonObject day = new JsonObject();
                day.addProperty("date", d.toString());
                day.add("list", list);
                out.add(day);
            }
            return result(0, "", out);
        });
        // the week of a day picked in the week title's calendar: the same answer as the V5.2.1 call (HomeV5Routes)
        router.get("api/v5.2.2/onlineClass/getWhichWeek",
                request -> router.find("GET", "api/v5.2.1/onlineClass/getWhichWeek").handle(request));

        // the user's course classes (the D05 app key), and their classrooms now in class
        router.get("BaseApi/UserMgr/TeachInfoMgr/GetCourseClassInfo", request -> {
            JsonObject out = new JsonObject();
            if (!StubData.appTokenOk(request.param("appid"), request.param("access_token"))) {
                out.addProperty("errCode", 1);
                out.addProperty("msg", "appid or access_token invalid");
                return StubResponse.json(out);
            }
            // a parent's are its child's (the bound student of api/getStudentIdByParentId)
            JsonElement child = v5(data).getAsJsonObject("parents").get(request.param("userID"));
            String userID = child == null ? request.param("userID") : child.getAsString();
            JsonElement list = v522(data).getAsJsonObject("courseClasses").get(userID);
            out.addProperty("errCode", 0);
            out.addProperty("msg", "");
            out.add("data", list == null ? new JsonArray() : list);
            return StubResponse.json(out);
        });
        router.get("api/v5.2.1/mediateach/onlinecourse", request -> router.find("GET", "api/v5.2.2/mediateach/onlinecourse").handle(request));
        router.get("api/v5.2.2/mediateach/onlinecourse", request -> {
            java.util.List<String> ids = java.util.Arrays.asList(request.param("strClassID").split("\\|"));
            JsonArray out = new JsonArray();
            synchronized (data.root()) {
                for (JsonElement e : v522(data).getAsJsonArray("onlineClasses")) {
                    JsonObject c = e.getAsJsonObject();
                    if (ids.contains(text(c, "classID")) && c.get("teacherPort").getAsInt() > 0) {
                        out.add(c.deepCopy());
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "");
            body.add("data", out);
            return StubResponse.json(body);
        });

        // the teacher popup: the same answers as the V5.2.1 calls (HomeV5Routes)
        router.get("api/v5.2.2/onlineClass/getTeacherInfo",
                request -> router.find("GET", "api/v5.2.1/onlineClass/getTeacherInfo").handle(request));
        router.post("api/v5.2.2/onlineClass/followTeacher",
                request -> router.find("POST", "api/v5.2.1/onlineClass/followTeacher").handle(request));

        // Mine: the followed teachers and the watch history as the V5.2.1 calls answer them; the collected
        // courses likewise, but as a page {list, total}
        router.get("api/v5.2.2/onlineClass/searchAttentionTeacherList",
                request -> router.find("GET", "api/v5.2.1/onlineClass/searchAttentionTeacherList").handle(request));
        router.get("api/v5.2.2/onlineClass/mine/getBrowseHistory", request -> {
            JsonObject answer = JsonParser.parseString(router.find("GET", "api/v5.2.1/onlineClass/mine/getBrowseHistory")
                    .handle(request).body).getAsJsonObject();
            for (JsonElement day : answer.has("data") && answer.get("data").isJsonArray() ? answer.getAsJsonArray("data") : new JsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement c : day.getAsJsonObject().getAsJsonArray("list")) {
                    list.add(v522State(c.getAsJsonObject()));
                }
                day.getAsJsonObject().add("list", list);
            }
            return StubResponse.json(answer);
        });
        // search: the V5.2.1 answer in the V522 meaning of the state
        router.get("api/v5.2.2/onlineClass/searchBodList", request -> {
            JsonObject answer = JsonParser.parseString(router.find("GET", "api/v5.2.1/onlineClass/searchBodList")
                    .handle(request).body).getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement c : answer.getAsJsonObject("data").getAsJsonArray("list")) {
                list.add(v522State(c.getAsJsonObject()));
            }
            answer.getAsJsonObject("data").add("list", list);
            return StubResponse.json(answer);
        });
        router.get("api/v5.2.2/onlineClass/searchCollectCourse", request -> {
            StubRequest all = new StubRequest("GET", request.path, "keywords="
                    + java.net.URLEncoder.encode(request.param("keywords"), "UTF-8") + "&userId="
                    + java.net.URLEncoder.encode(request.param("userId"), "UTF-8") + "&currentPage=1&pageSize=100000",
                    request.headers, "", request.baseUrl);
            JsonObject answer = JsonParser.parseString(router.find("GET", "api/v5.2.1/onlineClass/searchCollectCourse")
                    .handle(all).body).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                return StubResponse.json(answer);
            }
            JsonArray hits = answer.getAsJsonArray("data");
            int page = Math.max(1, parseInt(request.param("currentPage"), 1));
            int size = Math.max(1, parseInt(request.param("pageSize"), 30));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < hits.size() && i < page * size; i++) {
                list.add(v522State(hits.get(i).getAsJsonObject()));
            }
            JsonObject pageOut = new JsonObject();
            pageOut.add("list", list);
            pageOut.addProperty("total", hits.size());
            return result(0, "", pageOut);
        });

        // the Study page: the recommend page's banners and sections
        router.get("api/v5.2.2/onlineClass/getRecommendList", request -> {
            int others = Math.max(1, parseInt(request.param("otherNum"), 5));
            JsonArray banners = new JsonArray();
            for (JsonElement e : firstOf(study(data, "recommend", null, ""), parseInt(request.param("bannersNum"), 5))) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.add("courseId", banner.get("courseID"));
                banners.add(banner);
            }
            JsonArray open = new JsonArray();
            for (JsonElement e : v5(data).getAsJsonArray("openCourses")) {
                open.add(v522State(e.getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.add("banners", banners);
            out.add("courseList", firstOf(study(data, "famous", null, ""), others));
            out.add("activityList", firstOf(study(data, "activity", null, ""), others));
            out.add("openList", firstOf(open, others));
            out.add("micList", firstOf(study(data, "micro", null, ""), others));
            return result(0, "", out);
        });
        // the section lists (更多 and the icons): by name and college, paged; their filter groups from the colleges
        String[][] sections = {{"getFamousClassList", "getFamousClassFilterItems", "famous"},
                {"getSchoolActivityList", "getActivityFilterItems", "activity"}, {"getMicroList", "getMicroFilterItems", "micro"},
                {"getLectureList", "getLectureFilterItems", "lecture"}, {null, "getMainFilterItems", null}};
        for (final String[] section : sections) {
            if (section[0] != null) {
                router.get("api/v5.2.2/onlineClass/" + section[0], request -> result(0, "",
                        StubData.page(study(data, section[2], request.param("keywords"), request.param("college")),
                                request.param("currentPage"), request.param("pageSize"), 30)));
            }
            router.get("api/v5.2.2/onlineClass/" + section[1], request -> result(0, "", filterItems(study(data, section[2], null, ""))));
        }
        // a subject tab's courses and the Study search: the Study courses by name, college, subject and grade, paged
        router.get("api/v5.2.2/onlineClass/getCoursesSeriesBySubject", request -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : study(data, null, request.param("keywords"), request.param("college"))) {
                JsonObject c = e.getAsJsonObject();
                if ((request.param("subjectId").isEmpty() || text(c, "subjectId").equals(request.param("subjectId")))
                        && (request.param("gradeId").isEmpty() || text(c, "gradeId").equals(request.param("gradeId")))) {
                    hits.add(c);
                }
            }
            return result(0, "", StubData.page(hits, request.param("currentPage"), request.param("pageSize"), 10));
        });
        // a course page's recommendations: the Study courses of its teacher or college
        router.get("api/v5.2.2/onlineClass/getRecommendListByCourse", request -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : study(data, null, null, "")) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "teacherID").equalsIgnoreCase(request.param("teacherId"))
                        || !request.param("collegeId").isEmpty() && text(c, "collegeId").equals(request.param("collegeId"))) {
                    hits.add(c);
                }
            }
            return result(0, "", StubData.page(hits, request.param("currentPage"), request.param("pageSize"), 30));
        });

        // lecture booking: a lecture not started yet (liveStatus 3) has, in the live page's course info (LiveRoutes),
        // the user's booking (courseOrder 1/0) and the number of bookings (orderNum); orderCourse books it ("order"
        // true) or cancels the booking, kept per lecture under "lectureOrders" (user IDs) in this module's data
        final Router.Handler courseInfo = router.find("GET", "api/v5.2.2/onlineClass/getCourseInfoByID");
        router.get("api/v5.2.2/onlineClass/getCourseInfoByID", request -> {
            StubResponse answer = courseInfo.handle(request);
            JsonObject out = JsonParser.parseString(answer.body).getAsJsonObject();
            JsonObject course = out.get("data").isJsonObject() ? out.getAsJsonObject("data") : null;
            if (course == null || !"3".equals(text(course, "liveStatus"))) {
                return answer;
            }
            synchronized (data.root()) {
                JsonArray booked = lectureOrders(data, text(course, "courseID"));
                course.addProperty("courseOrder", booked.contains(new JsonPrimitive(request.param("userId"))) ? 1 : 0);
                course.addProperty("orderNum", booked.size());
            }
            return StubResponse.json(out);
        });
        router.post("api/v5.2.2/onlineClass/orderCourse", request -> {
            JsonObject body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            JsonObject course = PlayerRoutes.course(data, "courseID", text(body, "courseId"));
            JsonPrimitive user = new JsonPrimitive(text(body, "userId"));
            if (course == null || !"3".equals(text(course, "liveStatus")) || data.user(user.getAsString()) == null) {
                return result(1, "讲座或用户不存在", new JsonPrimitive(false));
            }
            boolean order = body.has("order") && body.get("order").getAsBoolean();
            synchronized (data.root()) {
                JsonArray booked = lectureOrders(data, text(course, "courseID"));
                if (order == booked.contains(user)) {
                    return result(1, order ? "已预约" : "未预约", new JsonPrimitive(false));
                }
                if (order) {
                    booked.add(user);
                } else {
                    booked.remove(user);
                }
            }
            return result(0, "", new JsonPrimitive(true));
        });
    }

    /** the user IDs that booked the lecture (kept in this module's data; the caller holds the data root's lock) */
    private static JsonArray lectureOrders(StubData data, String courseId) {
        if (!v522(data).has("lectureOrders")) {
            v522(data).add("lectureOrders", new JsonObject());
        }
        JsonObject all = v522(data).getAsJsonObject("lectureOrders");
        if (!all.has(courseId)) {
            all.add(courseId, new JsonArray());
        }
        return all.getAsJsonArray(courseId);
    }

    /** the Study courses of a kind (null: all) whose name holds the keywords and whose college (id or name) is the one
     *  given; a series with the id of its first episode */
    private static JsonArray study(StubData data, String kind, String keywords, String college) {
        JsonArray out = new JsonArray();
        for (JsonElement e : v522(data).getAsJsonArray("studyCourses")) {
            JsonObject c = e.getAsJsonObject();
            if ((kind == null || c.getAsJsonArray("kinds").contains(new JsonPrimitive(kind)))
                    && (keywords == null || text(c, "courseName").contains(keywords.trim()))
                    && (college.isEmpty() || college.equals(text(c, "collegeId")) || college.equals(text(c, "collegeName")))) {
                // a series' row names its first episode (the player plays a lesson id; the series is its courseNo)
                JsonObject row = c;
                if (c.has("videos") && c.getAsJsonArray("videos").size() > 0) {
                    row = c.deepCopy();
                    row.add("courseID", c.getAsJsonArray("videos").get(0).getAsJsonObject().get("courseId"));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** the filter groups of a list: its colleges (after "全部"), and the sort and date groups */
    private static JsonArray filterItems(JsonArray courses) {
        JsonArray groups = new JsonArray();
        String[][] fixed = {{"学院", "全部", ""}, {"排序", "最新", "1"}, {"日期", "全部", ""}};
        for (String[] f : fixed) {
            JsonArray items = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            items.add(filterItem(f[0], f[1], f[2]));
            for (JsonElement e : f[0].equals("学院") ? courses : new JsonArray()) {
                if (seen.add(text(e.getAsJsonObject(), "collegeId"))) {
                    items.add(filterItem(f[0], text(e.getAsJsonObject(), "collegeName"), text(e.getAsJsonObject(), "collegeId")));
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", f[0]);
            group.addProperty("show", true);
            group.add("items", items);
            groups.add(group);
        }
        return groups;
    }

    private static JsonObject filterItem(String type, String name, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("show", true);
        item.addProperty("selected", false);
        item.addProperty("itemName", name);
        item.addProperty("itemId", id);
        item.addProperty("otherId", "");
        return item;
    }

    private static JsonArray firstOf(JsonArray all, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < n; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** a course of data-v5.json (courseState 0 not started, 1 live, 2 ended) with the V522 meaning of the state
     *  (CourseStateV522: 1 on demand, 2 live, 3 not started) */
    static JsonObject v522State(JsonObject v5Course) {
        JsonObject out = v5Course.deepCopy();
        if (out.has("courseState")) {
            out.addProperty("courseState", 3 - out.get("courseState").getAsInt());
        }
        return out;
    }

    /** the V522 home's lessons of a user on a day: those of data-v5.json, the own ones and those of data-v522.json */
    static JsonArray lessonsV522(StubData data, String userId, String day) {
        JsonArray out = lessons(data, userId, day);
        // as lessons of live classes (courseType 1, as data-v522.json's): the V5 type 0 has no label on this home
        out.forEach(e -> e.getAsJsonObject().addProperty("courseType", 1));
        LocalDate date;
        try {
            date = LocalDate.parse(day);
        } catch (DateTimeParseException e) {
            return out;
        }
        LocalDate today = LocalDate.now();
        synchronized (data.root()) {
            for (JsonElement e : v522(data).getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (!text(l, "userId").equals(userId)) {
                    continue;
                }
                LocalDate on = l.has("dayOffset") ? today.plusDays(l.get("dayOffset").getAsInt()) : LocalDate.parse(text(l, "day"));
                boolean repeats = !on.isAfter(date) && java.util.Arrays.asList(text(l, "repeatFlag").split(","))
                        .contains(String.valueOf(date.getDayOfWeek().getValue()));
                if (on.equals(date) || repeats) {
                    JsonObject copy = l.deepCopy();
                    if (copy.get("acourseTag").getAsInt() == 2) {
                        // an own plan has no end and is no lesson: courseState 3 (none of the timeline's 0, 1, 2) at
                        // any time, as the home refreshes at the start of a plan in state 0 and at the end of one in state
                        // 1, at once again and again when that time has passed; its start with its day ("yyyy-MM-dd HH:mm"),
                        // so the home counts down to it, then draws it white
                        copy.addProperty("courseState", 3);
                        copy.addProperty("startTime", date + " " + text(l, "startTime"));
                    }
                    out.add(copy);
                }
            }
        }
        return out;
    }


    static StubResponse cdn(StubData data, StubRequest request) {
        JsonElement cdn = v5(data).getAsJsonObject("cdn").get(request.param("schoolId"));
        return cdn == null ? result(1, "无CDN设置", null) : result(0, "", cdn);
    }

    /** the user's lessons on a day ("yyyy-MM-dd"), each with its start and end on that day */
    static JsonArray lessons(StubData data, String userId, String day) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        synchronized (data.root()) {
            for (JsonElement e : v5(data).getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.has("userId") || !l.get("userId").getAsString().equals(userId)) {
                    continue;
                }
                String date = l.has("dayOffset") ? today.plusDays(l.get("dayOffset").getAsInt()).toString()
                        : (l.has("day") ? l.get("day").getAsString() : "");
                if (date.equals(day)) {
                    out.add(l.deepCopy());
                }
            }
        }
        return out;
    }

    static StubResponse result(int code, String message, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", payload);
        return StubResponse.json(out);
    }

}
